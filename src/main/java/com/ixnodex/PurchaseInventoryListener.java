package com.ixnodex;

class PurchaseInventoryListener implements com.inapp.util.h_2.e_2 {
    final WebActivitytwo activity;

    PurchaseInventoryListener(WebActivitytwo webActivitytwo) {
        this.activity = webActivitytwo;
    }

    @Override
    public void a(com.inapp.util.i result, com.inapp.util.j inventory) {
        // On result.b() the alert shows the result text and the inventory is not examined.
        if (result.b()) {
            this.activity.showAlert(this.activity.getResources().getString(R.string.Failed_to_query_inventory) + ": " + result);
            return;
        }
        try {
            if (inventory.b(this.activity.pendingOrderId) != null && inventory.c(this.activity.pendingOrderId)) {
                this.activity.iabHelper.a(inventory.b(this.activity.pendingOrderId), this.activity.setupListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
