package bar.barcode.entry;

/**
 * One HTTP reply: the request id and the body text.
 */
public class HttpBean {

    public int id;
    public String response;

    public HttpBean(int id, String response) {
        this.id = id;
        this.response = response;
    }
}
