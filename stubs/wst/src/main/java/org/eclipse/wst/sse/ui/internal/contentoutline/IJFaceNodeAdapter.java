// Stand-in for WTP's org.eclipse.wst.sse.ui.internal.contentoutline.IJFaceNodeAdapter (an adapter key).
package org.eclipse.wst.sse.ui.internal.contentoutline;

import org.eclipse.wst.sse.core.internal.provisional.INodeAdapter;

public interface IJFaceNodeAdapter extends INodeAdapter {
}
