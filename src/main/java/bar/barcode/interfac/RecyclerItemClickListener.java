/*
 * Listener receiving the position of the clicked list row.
 */
package bar.barcode.interfac;

/*自定义的行点击监听器*/
public interface RecyclerItemClickListener {
    void onClick(int position);
}
