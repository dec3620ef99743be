package com.ixnodex;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Driver;

/** J43: the lobby's VIP button -> VIP_Program -> the VIP centre with the status the server sends. */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {
    @Test
    public void vipCentreShowsTheServersStatus() throws Exception {
        StoreJobsTest.lobby();
        Driver.click(R.id.btnVip);
        assertTrue(Driver.waitFor(() -> Driver.on(VIP_Program.class), 10000));
        Driver.click(R.id.btnvipprogram);
        assertTrue(Driver.waitFor(() -> Driver.on(new_Vip_center.class), 20000));
        assertTrue(Driver.text(R.id.vip_status_text).contains("name: Pearl"));
    }
}
