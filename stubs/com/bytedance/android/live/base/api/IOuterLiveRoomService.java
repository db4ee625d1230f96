// Stand-in for the live plugin's service interface com.bytedance.android.live.base.api
// .IOuterLiveRoomService: the host calls a named extension method with its arguments.
package com.bytedance.android.live.base.api;

public interface IOuterLiveRoomService {

    Object callExpandMethod(String methodName, Object... args);
}
