/*
 * Builds one named gift category from a JSON object, turning each entry of its "Gift" array into a
 * Gift that carries the category's name. The constructor also sets the timed flag from the gifts'
 * "is24" values and starts the category unselected. Any JSONException is printed and then
 * swallowed, so a partly parsed category can still be returned.
 */
package app.gift;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category {
    ArrayList<Gift> gifts;
    boolean selected,timed;
    String name;

    public Category(JSONObject j) {
        // Set first so that getGifts returns an empty list rather than null when parsing fails
        // before setGifts runs.
        gifts = new ArrayList<>();
        try {
            setName(j.getString("CategoryName"));
            setSelected(false);
            // A missing "Gift" key leaves this empty, so the loop never runs and timed stays
            // false.
            JSONArray jsonArray = new JSONArray();
            if (j.has("Gift")) {
                jsonArray=j.getJSONArray("Gift");
            }
            ArrayList<Gift> tg=new ArrayList<>();
            for (int i=0;i<jsonArray.length();i++){
                Gift g = new Gift(jsonArray.getJSONObject(i),j.getString("CategoryName"));
                // the last gift's is24 flag decides the category's timed state
                if (jsonArray.getJSONObject(i).getInt("is24")==1 ){
                    setTimed(false);
                } else {
                    setTimed(true);
                }

                tg.add(g);
            }
            // Replaces the list only after every entry has parsed, so one bad entry leaves gifts
            // empty.
            setGifts(tg);
        }catch( JSONException e){
            e.printStackTrace();
        }
    }

    public void setSelected(boolean b) {
        selected=b;
    }

    public void setTimed(boolean b) {
        timed=b;
    }

    public boolean isTimed() {
        return timed;
    }

    public  boolean isSelected( ) {
        return selected;
    }

    public  String getName( ) {
        return name;
    }

    public  ArrayList<Gift> getGifts( ) {
        return gifts;
    }

    public void setName( String m) {
        name = m;
    }

    public void setGifts( ArrayList<Gift>m) {
        gifts = m;
    }
}
