/*
 * Shows one scoreboard row per round for two or three players. The constructor walks scoreRows, an
 * array of per-player arrays of round objects, and copies each object's WP, DP, KP and GP values
 * into per-player lists, storing 0 for a missing key. getCount takes the round count from the
 * first player's array. getView sizes the columns for the three-player or other layout, fills each
 * player's columns from those lists, and labels the row Round-n.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnodex.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import utils.GameSettings;
import utils.Logger;

public class ScoreboardAdapter extends BaseAdapter implements View.OnTouchListener {

    Activity activity;
    GameSettings settings = GameSettings.getInstance();
    int screenHeight, screenWidth;
    LayoutInflater inflater = null;
    /**
     * A field overwritten on every getView call, so it only holds the current row's holder during
     * that call.
     */
    ScoreboardViewHolder holder;
    JSONArray playerScores = new JSONArray();
    int[] values;
    JSONArray scoreRows = new JSONArray();
    /**
     * Per-player lists, where suffix 0 to 2 is the player's index in scoreRows; each list holds
     * one entry per round in round order, with 0 where the round object lacked the key.
     */
    private ArrayList<Integer> knockPoints0 = new ArrayList<Integer>();
    private ArrayList<Integer> knockPoints1 = new ArrayList<Integer>();
    private ArrayList<Integer> knockPoints2 = new ArrayList<Integer>();
    private ArrayList<Integer> winPoints0 = new ArrayList<Integer>();
    private ArrayList<Integer> winPoints1 = new ArrayList<Integer>();
    private ArrayList<Integer> winPoints2 = new ArrayList<Integer>();
    private ArrayList<Integer> drawPoints0 = new ArrayList<Integer>();
    private ArrayList<Integer> drawPoints1 = new ArrayList<Integer>();
    private ArrayList<Integer> drawPoints2 = new ArrayList<Integer>();
    private ArrayList<Integer> goalPoints0 = new ArrayList<Integer>();
    private ArrayList<Integer> goalPoints1 = new ArrayList<Integer>();
    private ArrayList<Integer> goalPoints2 = new ArrayList<Integer>();


    /**
     * Any JSON error while reading is caught and printed, which can leave the lists partly filled.
     * Player arrays past the third are skipped because only indexes 0 to 2 have lists.
     */
    public ScoreboardAdapter(JSONArray mPlayerScores, JSONArray mRowData, int[] mPlayingUserScores, Context context) {
        // context must be an Activity; the cast throws ClassCastException otherwise.
        this.activity = (Activity) context;
        this.values = mPlayingUserScores;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Screen size is read once here, and scale uses screenWidth, so later changes in settings
        // are not picked up by this adapter.
        screenHeight = settings.screenHeight;
        screenWidth = settings.screenWidth;
        this.playerScores = mPlayerScores;
        this.scoreRows = mRowData;
        try {
            Logger.log("<<<<< SCOREBOARD111:" + mPlayerScores);
            Logger.log("<<<<< SCOREBOARD111:" + scoreRows);
            Logger.log("<<<<<< LEN11:" + scoreRows);
            // getJSONArray(0) throws on an empty scoreRows, so an empty array lands in the catch
            // and leaves every list empty.
            Logger.log("<<<<<< LEN11:" + scoreRows.getJSONArray(0).length());

            for (int i = 0; i < scoreRows.length(); i++) {
                for (int j = 0; j < scoreRows.getJSONArray(i).length(); j++) {
                    Logger.log("<<<<<< data:" + i + ":j:" + j);
                    // Array i of scoreRows feeds player i's lists, and the four keys are read in
                    // the same way for each player.
                    if (i == 0) {
                        // Guarding each key with has() adds exactly one value per round to every
                        // list. For example, a round object holding only KP 3 adds 0, 0, 3 and 0
                        // to the win, draw, knock and goal lists.
                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("WP")) {
                            winPoints0.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("WP"));
                        } else {
                            winPoints0.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("DP")) {
                            drawPoints0.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("DP"));
                        } else {
                            drawPoints0.add(0);
                        }

                        Logger.log("<<<< Printdata:" + scoreRows.getJSONArray(i).getJSONObject(j).has("KP"));
                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("KP")) {
                            knockPoints0.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("KP"));
                        } else {
                            knockPoints0.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("GP")) {
                            goalPoints0.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("GP"));
                        } else {
                            goalPoints0.add(0);
                        }

                    } else if (i == 1) {
                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("WP")) {
                            winPoints1.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("WP"));
                        } else {
                            winPoints1.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("DP")) {
                            drawPoints1.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("DP"));
                        } else {
                            drawPoints1.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("KP")) {
                            knockPoints1.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("KP"));
                        } else {
                            knockPoints1.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("GP")) {
                            goalPoints1.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("GP"));
                        } else {
                            goalPoints1.add(0);
                        }


                    } else if (i == 2) {
                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("WP")) {
                            winPoints2.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("WP"));
                        } else {
                            winPoints2.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("DP")) {
                            drawPoints2.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("DP"));
                        } else {
                            drawPoints2.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("KP")) {
                            knockPoints2.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("KP"));
                        } else {
                            knockPoints2.add(0);
                        }

                        if (scoreRows.getJSONArray(i).getJSONObject(j).has("GP")) {
                            goalPoints2.add(scoreRows.getJSONArray(i).getJSONObject(j).getInt("GP"));
                        } else {
                            goalPoints2.add(0);
                        }
                    }
                }
            }

            Logger.log("<<<<<<< KNOCK POINT 1:" + scoreRows.getJSONArray(0).length());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void scaleLayout(View rowView) {
        int w = settings.screenWidth * 1000 / 1280;
        int h = w * 115 / 1000;
    }

    /**
     * The row count is the first player's round count; if scoreRows is empty, the JSONException is
     * caught and 0 rows show.
     */
    @Override
    public int getCount() {
        try {
            return scoreRows.getJSONArray(0).length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the position itself rather than row data, because getView reads the per-player lists
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // A new holder is made on every call, but for a recycled view it is replaced by the one
        // stored in the tag.
        holder = new ScoreboardViewHolder();
        Typeface mTypefaceBody = GameSettings.bodyTypeface;


        if (convertView == null) {
            // Sizes, fonts and widths are applied only when a row is first inflated, and recycled
            // rows keep them. This holds because scoreRows is assigned only in the constructor, so
            // the player count never changes.
            convertView = inflater.inflate(R.layout.adapter_scoreboard, null);

            holder.roundNo = (TextView) convertView.findViewById(R.id.tvRoundNo);
            holder.roundNo.setTypeface(mTypefaceBody);
            holder.roundNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
            holder.roundNo.setPadding(scale(15), 0, 0, 0);

            holder.column1 = (TextView) convertView.findViewById(R.id.text1);
            holder.column2 = (TextView) convertView.findViewById(R.id.text2);
            holder.column3 = (TextView) convertView.findViewById(R.id.text3);
            holder.column4 = (TextView) convertView.findViewById(R.id.text4);
            holder.column5 = (TextView) convertView.findViewById(R.id.text5);
            holder.column6 = (TextView) convertView.findViewById(R.id.text6);
            final int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;


            holder.thirdUserLayout = (LinearLayout) convertView.findViewById(R.id.llThirdUserData);
            // The third player's column block is visible only when scoreRows holds exactly three
            // player arrays.
            if (scoreRows.length() == 3) {
                holder.thirdUserLayout.setVisibility(View.VISIBLE);
            } else {
                holder.thirdUserLayout.setVisibility(View.GONE);

            }


            // Screens reporting exactly 480 dpi get column text of 20 instead of 28 on the 1280
            // baseline; on a 1080-wide screen that is 16 versus 23 pixels.
            if (densityDpi == 480) {


                holder.column1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
                holder.column2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
                holder.column3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
                holder.column4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
                holder.column5.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));
                holder.column6.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(20));


            } else {

                holder.column1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
                holder.column2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
                holder.column3.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
                holder.column4.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
                holder.column5.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));
                holder.column6.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(28));

            }

            holder.column1.setTypeface(GameSettings.bodyTypeface);
            holder.column2.setTypeface(GameSettings.bodyTypeface);
            holder.column3.setTypeface(GameSettings.bodyTypeface);
            holder.column4.setTypeface(GameSettings.bodyTypeface);
            holder.column5.setTypeface(GameSettings.bodyTypeface);
            holder.column6.setTypeface(GameSettings.bodyTypeface);


            // At 480 dpi the round label also shrinks from 30 to 22, overriding the size set when
            // the label was found.
            if (densityDpi == 480) {


                holder.roundNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(22));

            }

            if (scoreRows.length() == 3) {


                // Widths are fractions of a 1271-unit design width taken from screenWidth. At
                // screenWidth 1280, vWidth is 1271 and a 130-unit column is 130 pixels. At 1920,
                // vWidth is 1906 and the same column is 1906*130/1271 = 194 pixels.
                int vWidth = settings.screenWidth * 1271 / 1280;

                FrameLayout.LayoutParams llBgParas = null;
                // These casts depend on the parent types in adapter_scoreboard: FrameLayout for
                // llMainBg, RelativeLayout for the round label and columns 1 to 4, and
                // LinearLayout for columns 5 and 6. Changing the layout means changing these
                // casts.
                llBgParas = (FrameLayout.LayoutParams) convertView.findViewById(R.id.llMainBg).getLayoutParams();
                // With three players the background starts 15 units from the left; the other
                // branch uses 145.
                llBgParas.leftMargin = vWidth * 15 / 1271;


                RelativeLayout.LayoutParams tvRoundPara = null;
                tvRoundPara = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.tvRoundNo).getLayoutParams();
                tvRoundPara.width = vWidth * 170 / 1271;

                RelativeLayout.LayoutParams paras1 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text1)
                        .getLayoutParams();

                paras1.width = vWidth * 130 / 1271;

                RelativeLayout.LayoutParams paras2 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text2)
                        .getLayoutParams();
                paras2.width = vWidth * 136 / 1271;

                RelativeLayout.LayoutParams paras3 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text3)
                        .getLayoutParams();
                paras3.width = vWidth * 130 / 1271;

                RelativeLayout.LayoutParams paras4 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text4)
                        .getLayoutParams();
                paras4.width = vWidth * 150 / 1271;


                LinearLayout.LayoutParams paras5 = (LinearLayout.LayoutParams) convertView.findViewById(R.id.text5)
                        .getLayoutParams();
                paras5.width = vWidth * 130 / 1271;


                LinearLayout.LayoutParams paras6 = (LinearLayout.LayoutParams) convertView.findViewById(R.id.text6)
                        .getLayoutParams();
                paras6.width = vWidth * 136 / 1271;

            } else {


                int vWidth = settings.screenWidth * 1271 / 1280;

                FrameLayout.LayoutParams llBgParas = null;
                llBgParas = (FrameLayout.LayoutParams) convertView.findViewById(R.id.llMainBg).getLayoutParams();
                // With the third block hidden, the background starts 145 units in, and columns 1
                // and 3 widen from 130 to 140.
                llBgParas.leftMargin = vWidth * 145 / 1271;

                RelativeLayout.LayoutParams tvRoundPara = null;
                tvRoundPara = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.tvRoundNo).getLayoutParams();
                tvRoundPara.width = vWidth * 170 / 1271;

                RelativeLayout.LayoutParams paras1 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text1)
                        .getLayoutParams();

                paras1.width = vWidth * 140 / 1271;

                RelativeLayout.LayoutParams paras2 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text2)
                        .getLayoutParams();
                paras2.width = vWidth * 136 / 1271;

                RelativeLayout.LayoutParams paras3 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text3)
                        .getLayoutParams();
                paras3.width = vWidth * 140 / 1271;

                RelativeLayout.LayoutParams paras4 = (RelativeLayout.LayoutParams) convertView.findViewById(R.id.text4)
                        .getLayoutParams();
                paras4.width = vWidth * 150 / 1271;


                LinearLayout.LayoutParams paras5 = (LinearLayout.LayoutParams) convertView.findViewById(R.id.text5)
                        .getLayoutParams();
                paras5.width = vWidth * 130 / 1271;


                LinearLayout.LayoutParams paras6 = (LinearLayout.LayoutParams) convertView.findViewById(R.id.text6)
                        .getLayoutParams();
                paras6.width = vWidth * 136 / 1271;
            }


            // The holder goes into the tag so that a recycled row can reuse the views found above.
            convertView.setTag(holder);
            scaleLayout(convertView);

        } else {

            holder = (ScoreboardViewHolder) convertView.getTag();

        }


        // set value into textview
        Logger.log("<<<<<< check how many time call");

        // Player 0's first column shows the knock value when it is positive, else the goal value
        // when positive, else 0. A round with KP 0 and GP 5 therefore shows 5.
        if (knockPoints0.size() > 0 && knockPoints0.get(position) > 0) {

            holder.column1.setText("" + knockPoints0.get(position));

        } else if (goalPoints0.size() > 0 && goalPoints0.get(position) > 0) {

            holder.column1.setText("" + goalPoints0.get(position));
        } else {
            holder.column1.setText("0");
        }

        // The same knock-then-goal rule fills column3 for player 1, and column5 for player 2
        // below.
        if (knockPoints1.size() > 0 && knockPoints1.get(position) > 0) {

            holder.column3.setText("" + knockPoints1.get(position));

        } else if (goalPoints1.size() > 0 && goalPoints1.get(position) > 0) {

            holder.column3.setText("" + goalPoints1.get(position));
        } else {
            holder.column3.setText("0");

        }

        if (knockPoints2.size() > 0 && knockPoints2.get(position) > 0) {

            holder.column5.setText("" + knockPoints2.get(position));

        } else if (goalPoints2.size() > 0 && goalPoints2.get(position) > 0) {

            holder.column5.setText("" + goalPoints2.get(position));

        } else {

            holder.column5.setText("0");
        }


        // Player 0's draw value shows only when positive. Players 1 and 2 show their stored draw
        // value whenever their list is non-empty, zero included.
        if (drawPoints0.size() > 0 && drawPoints0.get(position) > 0) {

            holder.column2.setText("" + drawPoints0.get(position));

        } else {

            holder.column2.setText("0");

        }

        if (drawPoints1.size() > 0) {

            holder.column4.setText("" + drawPoints1.get(position));

        } else {


            holder.column4.setText("0");
        }


        if (drawPoints2.size() > 0) {

            holder.column6.setText("" + drawPoints2.get(position));

        } else {

            holder.column6.setText("0");

        }


        // Rounds are numbered from 1, so position 0 shows Round-1.
        String round = "Round-" + String.valueOf(position + 1);
        holder.roundNo.setText("" + round);

        return convertView;
    }

    /**
     * Returns false, so touches are not consumed and pass on to normal handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return false;
    }

    /**
     * Holds the round label, the six score columns (two per player, in player order) and the third
     * player's container.
     */
    class ScoreboardViewHolder {

        LinearLayout thirdUserLayout;
        TextView roundNo;
        TextView column1;
        TextView column2;
        TextView column3;
        TextView column4;
        TextView column5;
        TextView column6;


    }

    /**
     * Uses the same 1280-wide baseline: scale(30) on a 720-wide screen is 720*30/1280 = 16 pixels.
     */
    public int scale(int w) {
        return screenWidth * w / 1280;
    }

}
