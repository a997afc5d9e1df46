/*
 * Persists, through LitePal, one pending upload: a list of codes with a matching list of integer
 * values, plus the type, days, user, organization, owner and place needed to build the request.
 * UploadService reads every stored row, sends each one, and deletes a row only after the server
 * replies with code 0000, so a row stays cached until its upload succeeds.
 */
package bar.barcode.db;

import java.util.List;

import org.litepal.crud.LitePalSupport;

public class CacheBean extends LitePalSupport {
    String Days, HomePlace, Owner;
    int organization_id, user_id, Type;

    /**
     * UploadService also uses these codes to mark matching UpHistory rows as uploaded.
     */
    List<String> list_ear;
    List<Integer> list_values;

    public String getDays() {
        return Days;
    }

    public String getHomePlace() {
        return HomePlace;
    }

    public List<String> getList_ear() {
        return list_ear;
    }

    public List<Integer> getList_values() {
        return list_values;
    }

    public int getOrganization_id() {
        return organization_id;
    }

    public String getOwner() {
        return Owner;
    }

    public int getType() {
        return Type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setDays(String days) {
        this.Days = days;
    }

    public void setHomePlace(String homePlace) {
        HomePlace = homePlace;
    }

    public void setList_ear(List<String> list_ear) {
        this.list_ear = list_ear;
    }

    public void setList_values(List<Integer> list_values) {
        this.list_values = list_values;
    }

    public void setOrganization_id(int organization_id) {
        this.organization_id = organization_id;
    }

    public void setOwner(String owner) {
        Owner = owner;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
