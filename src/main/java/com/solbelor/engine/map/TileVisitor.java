/*
 * A callback that takes one map item per call.
 */
package com.solbelor.engine.map;

import com.solbelor.engine.map.items.base.MapItem;

public interface TileVisitor {
	void visit(MapItem item);
}
