/*
 * Parses one table's settings from a JSON object, covering its name, id, cap, minimum balance,
 * minimum count, feature flag and reward points.
 */
package app.gift;

import org.json.JSONException;
import org.json.JSONObject;

public class TableItem {
    String name,id;
    int cap,minBalance,featureFlag,tier,rewardPoints;
    long minCount;

    public TableItem(JSONObject obj) {
        try {
            // Keys are read in this order, and a JSONException stops the reading, so the failing
            // field and every later one keep their defaults of 0 or null.
            setCap(obj.getInt("cap"));
            setMinBalance(obj.getInt("minbv"));
            // The value is read as an int and widened to long, so counts beyond the int range
            // cannot be taken from the JSON.
            setMinCount( obj.getInt("minc"));
            // The tier is always set to 3 and is never read from the JSON.
            setTier(3);
            setName(obj.getString("cn"));
            setId(obj.getString("_id"));
            setFeatureFlag(obj.getInt("_ifeature"));
            setRewardPoints(obj.getInt("rp"));
        }catch( JSONException e) {
            // The exception is printed, not rethrown, so the caller gets a partly filled
            // TableItem.
            e.printStackTrace();
        }
    }

    public void setMinCount(long minc) {
        this.minCount =minc;
    }

    public int getMinBalance() {
        return minBalance;
    }

    public int getFeatureFlag() {
        return featureFlag;
    }

    public  long getMinCount( ) {
        return minCount;
    }

    public  int getRewardPoints( ) {
        return rewardPoints;
    }

    public  String getId( ) {
        return id;
    }

    public  String getName( ) {
        return name;
    }

    public int getCap() {
        return cap;
    }

    public void setCap( int c) {
        cap = c;
    }

    public void setMinBalance(int minv) {
        minBalance = minv;
    }

    public void setTier(int t) {
        tier = t;
    }

    public void setRewardPoints(int r) {
        rewardPoints = r;
    }

    public void setName(String name ) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFeatureFlag(int fflag) {
        featureFlag = fflag;
    }
}
