package com.ixnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import testsupport.Driver;
import testsupport.StandIn;
import utils.GameSettings;
import utils.RequestType;

/** J50-J52: leaderboard, weekly tournament and winners, level up. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {
    @Test
    public void leaderboardJoinAndStore() throws Exception {
        SocialJobsTest.lobby(StandIn.server());
        Driver.click(R.id.btnLeaderboard);
        SocialJobsTest.await(() -> Driver.on(Leaderboard.class) && SocialJobsTest.shows("Ann"), 20000);
        assertTrue(SocialJobsTest.shows("Bob"));
        Driver.click(R.id.buddies_sendbtn);
        SocialJobsTest.await(() -> SocialJobsTest.shows("Join Now!"), 10000);
        SocialJobsTest.dialogClick(R.id.dia_btn_2);
        Driver.click(R.id.leaderboard_store);
        SocialJobsTest.await(() -> Driver.on(Store.class), 20000);
    }

    @Test
    public void weeklyTournamentAndOwnWin() throws Exception {
        StandInServer server = StandIn.server();
        JSONArray winners = server.data.getJSONObject("rankings").getJSONArray("users");
        server.data.put("weeklywinner", new JSONObject().put("users", new JSONArray().put(winners.get(0)).put(winners.get(1)).put(winners.get(0))).put("wc", 3000));
        SocialJobsTest.lobby(server);
        server.push(RequestType.PROMO_DATA, new JSONObject().put("data", new JSONObject()));
        SocialJobsTest.await(() -> Driver.on(Activity_WeeklywinnerNew.class), 10000);
        assertTrue(SocialJobsTest.shows("Ann"));
        long before = GameSettings.getInstance().lastChips;
        Driver.click(R.id.btnClose);
        SocialJobsTest.await(() -> Driver.on(Weekly_winner_ownuser.class), 5000);
        Driver.click(R.id.ww_collect);
        SocialJobsTest.await(() -> SocialJobsTest.shows("You have collected 3,000 chips."), 10000);
        assertEquals(before + 3000, GameSettings.getInstance().lastChips);
    }

    @Test
    public void tournamentStandings() throws Exception {
        SocialJobsTest.lobby(StandIn.server());
        Driver.click(R.id.btnTournament);
        SocialJobsTest.await(() -> Driver.on(Activity_WeeklyTournament.class) && SocialJobsTest.shows("Ann"), 20000);
        Driver.click(R.id.last_week1);
        SocialJobsTest.await(() -> Driver.texts().toString().contains("150,000"), 10000);
    }

    @Test
    public void levelUpPopup() throws Exception {
        StandInServer server = SocialJobsTest.lobby(StandIn.server());
        server.push(RequestType.LEVEL_UPDATE, new JSONObject().put("data", new JSONObject().put("lvc", 5).put("bonus", 2500).put("pper", 0)));
        server.push(RequestType.PROMO_DATA, new JSONObject().put("data", new JSONObject()));
        SocialJobsTest.await(() -> Driver.on(Activity_LevelUp.class), 10000);
        assertTrue(SocialJobsTest.shows("2,500") && Driver.texts().toString().contains("5"));
    }
}
