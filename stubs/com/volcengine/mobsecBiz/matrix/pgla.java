// Stand-in for the security library's base class com.volcengine.mobsecBiz.matrix.pgla, which
// com.volcengine.mobsecBiz.metasec.y.a extends. Nothing of it is used.
package com.volcengine.mobsecBiz.matrix;

public class pgla {
}
