/*
 * Routes each message sent to the buddies screen by its what code, parses the JSON text in
 * message.obj, and updates the fields and views of the Activity_Buddies it holds. Several branches
 * rebuild buddiesGrid's adapter from freshly parsed lists: blockedList, or buddyList and
 * searchResults. Others open the Profile or Store screens, or send follow-up requests through
 * RequestSender. Many branches begin with applyFilter(0). After the per-code handling, every
 * message is copied and passed on to PlayScreen's handler when the screen was opened from a table.
 * A JSONException is printed and ends its branch partway, so lists or views may be left half
 * updated.
 */
package com.ixnodex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import adapters.BuddiesAdapter;
import adapters.BuddiesAdapter2;
import app.gift.BookRecord;
import app.gift.NameInfo;
import ui.view.helper.ViewAlphaHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.GameSettings;
import utils.Logger;
import utils.RequestSender;
import utils.RequestType;
import utils.UidJsonBuilder;

class BuddiesMessageHandler implements Handler.Callback {
        /**
         * The activity whose fields every branch reads and writes. The branches change views
         * directly, so the Handler that uses this callback must dispatch on the main looper.
         */
        final Activity_Buddies buddies;

        BuddiesMessageHandler(Activity_Buddies buddies) {
            this.buddies = buddies;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message message) {

            // The payload's "message" string becomes the progress text. A payload without that key
            // only prints the exception.
            if (message.what == 70) {

                try {
                    JSONObject messageObj = new JSONObject(message.obj.toString());
                    String messageStr = messageObj.getString("message");
                    buddies.showProgress(messageStr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.what == 71) {
                // This code does nothing else but reset the filter to 0.
                buddies.applyFilter(0);
            } else if (message.what == 3485) {
                Logger.log("<<<<<<<<<<< buddies profile");
                // A reply with this code triggers a fresh buddy list request.
                buddies.requestBuddyList();
            } else if (message.what == 1004) {
                try {
                    buddies.applyFilter(0);
                    // The raw payload string goes unparsed into the "ui" extra, so
                    // Activity_Profile receives exactly what the message carried.
                    Intent intent = new Intent(buddies, Activity_Profile.class);
                    intent.putExtra("ui", message.obj.toString());
                    intent.putExtra("FromDashboard", false);
                    intent.putExtra("Buddies", 1);
                    buddies.startActivity(intent);
                    buddies.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.what == 1592) {

                buddies.applyFilter(0);
                try {
                    // A new list is built on every reply, so entries from an earlier reply never
                    // pile up. Each "data" element needs pp, un, _id, Chips and counters.lvc. If
                    // one is missing, the loop stops with a partly filled list, and the views and
                    // adapter keep their old state.
                    buddies.blockedList = new ArrayList<>();
                    JSONObject buddieObj = new JSONObject(message.obj.toString());
                    JSONArray playerArray = buddieObj.getJSONArray("data");


                    for (int i = 0; i < playerArray.length(); i++) {
                        NameInfo userInfo = new NameInfo();
                        userInfo.setFirstName(playerArray.getJSONObject(i).getString("pp"));
                        userInfo.setName(playerArray.getJSONObject(i).getString("un"));
                        // vip_lvls is optional here. Without it, the alias is never set.
                        if (playerArray.getJSONObject(i).has("vip_lvls")) {
                            userInfo.setAlias(playerArray.getJSONObject(i).getString("vip_lvls"));
                        }
                        userInfo.setLastName(playerArray.getJSONObject(i).getString("_id"));
                        userInfo.setTimestamp(playerArray.getJSONObject(i).getLong("Chips"));
                        userInfo.setCount(playerArray.getJSONObject(i).getJSONObject("counters").getInt("lvc"));
                        buddies.blockedList.add(userInfo);
                    }
                    // With no entries, only emptyText and searchBackground change. buddiesGrid
                    // keeps whatever visibility it had before.
                    if (playerArray.length() > 0) {

                        buddies.emptyText.setVisibility(View.INVISIBLE);
                        buddies.searchBackground.setVisibility(View.VISIBLE);
                        buddies.buddiesGrid.setVisibility(View.VISIBLE);
                    } else {

                        buddies.emptyText.setText("You haven't block any Player!");
                        buddies.emptyText.setVisibility(View.VISIBLE);
                        buddies.searchBackground.setVisibility(View.INVISIBLE);
                    }
                    // The adapter is detached first, then a new BuddiesAdapter2 over the new list
                    // is stored in pollTask and attached.
                    buddies.buddiesGrid.setAdapter(null);
                    buddies.pollTask = new BuddiesAdapter2(buddies, R.layout.adapter_buddiesgrid, buddies.blockedList);
                    buddies.buddiesGrid.setAdapter(buddies.pollTask);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (message.what == 20070) {
                try {
                    JSONObject vmObj = new JSONObject(message.obj.toString());
                    // When messageFlag is true, the empty text depends on which radio button in
                    // typeGroup is checked, by its child position. For example, the third child
                    // gives position 2, which shows "No Block Friend Found!". If nothing is
                    // checked, the id is -1, findViewById returns null, indexOfChild gives -1, and
                    // the old text stays.
                    boolean messageFlag = vmObj.getBoolean("messageFlag");
                    Logger.log("DATA => " + message.obj.toString());
                    if (messageFlag) {

                        buddies.emptyText.setVisibility(View.VISIBLE);
                        int radioButtonID = buddies.typeGroup.getCheckedRadioButtonId();
                        View radioButton = buddies.typeGroup.findViewById(radioButtonID);
                        int position = buddies.typeGroup.indexOfChild(radioButton);
                        switch (position) {

                            case 0:
                                buddies.emptyText.setText("No Friend Found!");
                                break;
                            case 1:
                                buddies.emptyText.setText("No Friend Found!");
                                break;
                            case 2:
                                buddies.emptyText.setText("No Block Friend Found!");
                                break;
                        }

                    } else {
                        buddies.emptyText.setVisibility(View.INVISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.what == 4044) {
                buddies.onNotice("You have unblocked the user !", "Unblock");
            } else if (message.what == 504) {
                // The raw payload is handed to confirmUnblock unchanged.
                buddies.confirmUnblock(message.obj.toString());
            } else if (message.what == 2511) {
                // The title is set before an empty BUDDIES_HUB request is sent.
                buddies.titleText.setText("Buddies Hub");
                JSONObject obj = new JSONObject();
                RequestSender.send(obj, RequestType.BUDDIES_HUB);
            } else if (message.what == 1094) {

                buddies.applyFilter(0);
                try {
                    JSONObject obj = new JSONObject(message.obj.toString());
                    // data.ff holds the player objects and data.sent holds plain id strings. Both
                    // arrays are required, or the branch stops here.
                    JSONArray buddyData = obj.getJSONObject("data").getJSONArray("ff");
                    JSONArray buddiesList = obj.getJSONObject("data").getJSONArray("sent");
                    buddies.buddyList = new ArrayList<>();
                    buddies.searchResults = new ArrayList<>();

                    // This only reflects whether sent is empty. Any ff entry hides emptyText again
                    // in the loop, and the filter block below decides its final state.
                    if (buddiesList.length() > 0) {
                        buddies.emptyText.setVisibility(View.INVISIBLE);
                    } else {
                        if (buddies.typeGroup.getCheckedRadioButtonId() != R.id.activity_buddies_searchbyid) {
                            buddies.emptyText.setText("You have no friends!");
                            buddies.emptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    for (int i = 0; i < buddyData.length(); i++) {

                        buddies.emptyText.setVisibility(View.INVISIBLE);

                        BookRecord bookRecordInfo = new BookRecord();
                        bookRecordInfo.setTitle(buddyData.getJSONObject(i).getString("_id"));
                        bookRecordInfo.setCreatedAt(buddyData.getJSONObject(i).getLong("Chips"));
                        // A nonzero flags._io marks the record as ready, and the online filter
                        // below keeps only ready records.
                        bookRecordInfo.setReady(buddyData.getJSONObject(i).getJSONObject("flags").getInt("_io") == 0 ? false : true);
                        // optString keeps a missing fid from throwing, unlike the getString keys
                        // around it.
                        bookRecordInfo.setPublisher(buddyData.getJSONObject(i).optString("fid"));
                        bookRecordInfo.setPageCount(buddyData.getJSONObject(i).getJSONObject("counters").getInt("lvc"));
                        bookRecordInfo.setSubtitle(buddyData.getJSONObject(i).getString("pp"));
                        bookRecordInfo.setAuthor(buddyData.getJSONObject(i).getString("un"));
                        if (buddyData.getJSONObject(i).has("isPlay")) {
                            bookRecordInfo.setIndex(buddyData.getJSONObject(i).getInt("isPlay"));
                        }
                        // vip_lvls is required in this reply, while isPlay and is_buddy are
                        // optional.
                        bookRecordInfo.setCode(buddyData.getJSONObject(i).getString("vip_lvls"));
                        bookRecordInfo.setVisible(false);
                        if (buddyData.getJSONObject(i).has("is_buddy")) {
                            bookRecordInfo.setLevel(buddyData.getJSONObject(i).getInt("is_buddy"));
                        }

                        // A record is marked visible when its _id appears in sent. For example,
                        // with sent ["a","b"], the entry with _id "b" is marked and "c" is not.
                        // The scan is linear for each entry.
                        for (int j = 0; j < buddiesList.length(); j++) {
                            if (buddiesList.getString(j).equals(buddyData.getJSONObject(i).getString("_id"))) {
                                bookRecordInfo.setVisible(true);
                            }
                        }

                        // buddyList always gets every entry. searchResults fills only while
                        // onlineFilter is on.
                        buddies.buddyList.add(bookRecordInfo);

                        if (buddies.onlineFilter) {
                            if (bookRecordInfo.isReady()) {
                                buddies.searchResults.add(bookRecordInfo);
                            }
                        }
                    }

                    buddies.buddiesGrid.setAdapter(null);
                    // The new BuddiesAdapter is built over searchResults when filtering online,
                    // otherwise over buddyList, and is kept in listener.
                    if (buddies.onlineFilter) {

                        if (buddies.searchResults.size() > 0) {
                            buddies.emptyText.setVisibility(View.INVISIBLE);
                            buddies.searchBackground.setVisibility(View.VISIBLE);
                        } else {
                            buddies.searchBackground.setVisibility(View.INVISIBLE);
                            // While search-by-id is checked, an empty online list hides the
                            // background but leaves emptyText as the loop set it.
                            if (buddies.typeGroup.getCheckedRadioButtonId() != R.id.activity_buddies_searchbyid) {
                                buddies.emptyText.setText("You have no online friends!");
                                buddies.emptyText.setVisibility(View.VISIBLE);
                            }
                        }

                        buddies.listener = new BuddiesAdapter(buddies, R.layout.adapter_buddiesgrid, buddies.searchResults, buddies.onlineFilter);
                    } else {
                        if (buddies.buddyList.size() > 0) {
                            buddies.emptyText.setVisibility(View.INVISIBLE);
                            buddies.searchBackground.setVisibility(View.VISIBLE);
                        } else {
                            buddies.searchBackground.setVisibility(View.INVISIBLE);
                            buddies.emptyText.setText("You have no friends!");
                            buddies.emptyText.setVisibility(View.VISIBLE);
                        }

                        buddies.listener = new BuddiesAdapter(buddies, R.layout.adapter_buddiesgrid, buddies.buddyList, buddies.onlineFilter);
                    }
                    buddies.buddiesGrid.setAdapter(buddies.listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (message.what == 3) {
                // When the screen came from a table, the screen closes with a toast. Otherwise,
                // cached store data opens Store at once. With no cache, progress is shown and
                // GET_CHIPS is requested.
                if (buddies.fromTable) {
                    Toast.makeText(buddies, "You dont have enough Chips.", Toast.LENGTH_SHORT).show();
                    buddies.finish();
                    buddies.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
                } else if (buddies.app.preferenceStore.getStoreData().length() > 0) {
                    Intent intent = new Intent(buddies, Store.class);
                    intent.putExtra("DATA", buddies.app.preferenceStore.getStoreData().toString());
                    intent.putExtra("isTableScreen", false);
                    intent.putExtra(GameSettings.openFromKey, false);
                    buddies.startActivity(intent);
                    buddies.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                } else {
                    buddies.showProgress(buddies.getResources().getString(R.string.PleaseWait));
                    JSONObject obj = new JSONObject();
                    RequestSender.send(obj, RequestType.GET_CHIPS);
                }
            } else if (message.what == 1065) {

                buddies.applyFilter(0);
                try {
                    JSONObject obj = new JSONObject(message.obj.toString());
                    // The store payload is cached first, so a later code 3 message can open Store
                    // without another request.
                    buddies.app.preferenceStore.setStoreData(obj);
                    Intent intent = new Intent(buddies, Store.class);
                    intent.putExtra("DATA", obj.toString());
                    intent.putExtra("isTableScreen", false);
                    intent.putExtra(GameSettings.openFromKey, false);
                    buddies.startActivity(intent);
                    buddies.overridePendingTransition(R.anim.dialogue_scale_anim_open, 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.what == 1073) {

                buddies.applyFilter(0);
                try {
                    Logger.log("Table info player => " + message.obj.toString());
                    JSONObject tableObj = new JSONObject(message.obj.toString());
                    // With flag true, the raw payload goes to the join dialog; otherwise its msg
                    // is shown. Any exception, not only JSON ones, is caught here.
                    if (tableObj.getBoolean("flag")) {
                        buddies.showTableJoinDialog(message.obj.toString(), "Table Info");
                    } else {
                        buddies.showAlert(tableObj.getString("msg"), "Table Info");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The chain above ends here, but each message has one what value, so at most one of
            // these separate checks runs.
            if (message.what == 147853) {

                buddies.applyFilter(0);
                try {

                    buddies.emptyText.setVisibility(View.INVISIBLE);
                    JSONObject emailObj = new JSONObject(message.obj.toString());
                    // On success, only the first element of data is shown, and the add/remove
                    // button is re-enabled at full alpha.
                    if (emailObj.getBoolean("flag")) {

                        buddies.addRemoveButton.setClickable(true);
                        ViewAlphaHelper.setAlpha(buddies.addRemoveButton, 1f);
                        buddies.searchResultContainer.setVisibility(View.VISIBLE);

                        JSONObject searchUser = emailObj.getJSONArray("data").getJSONObject(0);
                        buddies.levelText.setText("Level: " + searchUser.getJSONObject("counters").getInt("lvc"));
                        String chips = searchUser.getLong("Chips") + "";
                        // The long is turned to text and cut at the first dot before it is parsed
                        // back. For example, 1500 becomes "1500" and then 1500, which formatCount
                        // then renders.
                        chips = chips.split("\\.", 2)[0];
                        buddies.chipsText.setText(buddies.app.formatCount(Long.parseLong(chips)) + "");

                        // "Garnet" hides the gem frame. Any other value is matched by index, so
                        // gemNames[i] picks gemIcons[i]. A value with no match leaves the frame as
                        // it was.
                        if (searchUser.getString("vip_lvls").equals("Garnet"))   //NOT VIP
                        {
                            buddies.diamondFrame.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < buddies.gemNames.length; i++) {
                                if (searchUser.getString("vip_lvls").equals(buddies.gemNames[i])) {
                                    buddies.diamondFrame.setVisibility(View.VISIBLE);
                                    buddies.diamondIcon.setBackgroundResource(buddies.gemIcons[i]);
                                }
                            }
                        }

                        String imgName = searchUser.getString("pp");
                        // buddyId keeps the found user's _id for the screen to use.
                        buddies.buddyId = searchUser.getString("_id");
                        // A pp value without "http" is treated as relative and prefixed with
                        // imageBaseUrl before Glide loads it as a circle crop.
                        if (!imgName.contains("http"))
                            imgName = buddies.app.imageBaseUrl + imgName;
                        Glide.with(buddies).load(imgName).apply(RequestOptions.circleCropTransform()).into(buddies.userImage);
                        buddies.usernameText.setText(buddies.app.firstToken(searchUser.getString("un")));

                        // An _if value of 1 switches the button to removal and shrinks its text to
                        // scaleToScreen(11).
                        if (searchUser.getInt("_if") == 1) {
                            buddies.addRemoveButton.setText("Remove Buddy");
                            buddies.addRemoveButton.setTextSize(buddies.scaleToScreen(11));
                        } else {

                            buddies.addRemoveButton.setText("Add Buddy");
                        }
                    } else {

                        buddies.searchResultContainer.setVisibility(View.GONE);
                        // flag false hides the result panel and reports an invalid id.
                        buddies.showAlert("Invalid Unique Id!", "Message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (message.what == 501) {

                try {
                    JSONObject buddyDataObj = new JSONObject(message.obj.toString());
                    String buddyID = buddyDataObj.getString("uid");
                    // playerName is set before requestProfile, so the name is already stored when
                    // the profile request starts.
                    buddies.playerName = buddyDataObj.getString("un");
                    buddies.requestProfile(buddyID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (message.what == 3484) {
                try {
                    JSONObject buddyDataObj = new JSONObject(message.obj.toString());
                    String buddyID = buddyDataObj.getString("uid");
                    // Progress is shown, then USER_PROFILE is requested with the parameters
                    // UidJsonBuilder builds from the uid.
                    buddies.showProgress(buddies.getResources().getString(R.string.PleaseWait));
                    JSONObject obj = UidJsonBuilder.uidParams(buddyID);
                    RequestSender.send(obj, RequestType.USER_PROFILE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // When opened from a table, every message, handled above or not, is also passed to
            // PlayScreen.
            if (buddies.fromTable) {

                if (PlayScreen.messageHandler != null) {

                    // A new Message is filled by copyFrom, because the one being dispatched is
                    // still in use by its Looper and cannot be sent again.
                    Message msg = new Message();
                    msg.copyFrom(message);
                    PlayScreen.messageHandler.sendMessage(msg);
                }
            }
            return false;
        }
    }
