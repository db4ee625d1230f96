// Stand-in for the ad SDK's RenderContext (com.bytedance.sdk.openadsdk.core.model): the context a
// template is rendered for. Callers only pass it along; nothing of it is read.
package com.bytedance.sdk.openadsdk.core.model;

public class RenderContext {
}
