// Stand-in for the HY recycler mixed ads' listener: a load delivers the list of ads.
package cn.haorui.sdk.core.ad.recycler;

import java.util.List;

import cn.haorui.sdk.core.loader.AdListener;

public interface RecyclerMixAdListener extends AdListener<List<RecyclerAdData>> {
}
