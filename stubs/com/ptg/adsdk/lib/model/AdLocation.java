// Stand-in for the FW (ptg) ad SDK's location value, com.ptg.adsdk.lib.model.AdLocation.
package com.ptg.adsdk.lib.model;

public class AdLocation {
}
