/*
 * Parses one gift from a JSON object and tags it with the name of its category. It exposes price,
 * image and id, plus a locked value derived from the "enable" field.
 */
package app.gift;

import org.json.JSONObject;

public class Gift {
    String image,id,categoryName;
    int price,active,enabled,count,twentyFourHour;
    boolean purchased;

    public Gift(JSONObject obj,String category) {
        try {
            // An empty object skips all parsing, which leaves id and image null and every int at
            // 0.
            if (obj.length()>0) {
                setId(obj.getString("_id"));
                setImage(obj.getString("GiftImage"));
                setPrice(obj.getInt("GiftPrice"));
                setActive(obj.getInt("active"));
                setEnabled(obj.getInt("enable"));
                setCount(obj.getInt("count"));
                setTwentyFourHour(obj.getInt("is24"));
                setCategoryName(category);
                setPurchased(false);

            }
        }catch( Exception ex) {

        }
    }

    public void setPrice(int price) {
        this.price=price;
    }

    public  String getImage( ) {
        return image;
    }

    public  int getPrice( ) {
        return price;
    }

    public void setEnabled( int i) {
        enabled=i;
    }

    public void setTwentyFourHour(int i) {
        twentyFourHour=i;
    }

    public  String getId( ) {
        return id;
    }

    public int  getTwentyFourHour( ) {
        return twentyFourHour;
    }

    public   String getCategoryName( ) {
        return categoryName;
    }

    public void setId( String m) {
        id=m;
    }

    public void setActive( int i) {
        active=i;
    }

    public void setImage( String m) {
        image=m;
    }

    public void setCategoryName( String m ) {
        categoryName=m;
    }

    public void setCount(int i) {
        count=i;
    }

    public  void setPurchased(boolean b ) {
        purchased=b;
    }

    /** 1 when the gift is locked: the server sends it with "enable" 0. */
    public int getLocked() {
        // For example, "enable" 1 gives 0. Because enabled defaults to 0, a gift whose parsing
        // stopped before "enable" reports 1.
        return enabled == 0 ? 1 : 0;
    }
}
