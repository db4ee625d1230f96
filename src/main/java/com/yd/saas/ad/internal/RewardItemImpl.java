/*
 * Holds a reward's type and amount, set once in the constructor and read back through the
 * RewardItem getters.
 */
package com.yd.saas.ad.internal;

import com.yd.saas.ad.RewardItem;

public class RewardItemImpl implements RewardItem{

    private String type;
    private int amount;

    public RewardItemImpl(String type, int amount) {
        this.type = type;
        this.amount = amount ;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String getType() {
        return type;
    }
}
