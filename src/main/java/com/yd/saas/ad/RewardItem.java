/*
 * Describes what a completed reward video grants: an amount and a type.
 */
package com.yd.saas.ad;

/**
 * The reward a watched reward video grants.
 */
public interface RewardItem {
    int getAmount();

    String getType();
}
