/*
 * Plain serializable record of a node's id, x, y and level, used by PortalNode as its start or
 * end.
 */
package com.brabevel.core.dataaccess.models.graph;

import java.io.Serializable;

public class StartEndNode implements Serializable {

	public Long id;

	public Float x;

	public Float y;

	public Integer level;
	
	public StartEndNode(Long identifier, Float xPosition, Float yPosition, Integer nodeLevel) {
		id = identifier;
		x = xPosition;
		y = yPosition;
		level = nodeLevel;
	}

	public StartEndNode copy() {
		return new StartEndNode(id, x, y, level);
	}
	
	public Long getId() {
		return id;
	}

	public Integer getLevel() {
		return level;
	}

	public Float getX() {
		return x;
	}

	public Float getY() {
		return y;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setX(Float x) {
		this.x = x;
	}

	public void setY(Float y) {
		this.y = y;
	}

	public boolean isValid() {

		// Valid only when x, y and level are non-null and both coordinates lie within [0, 1]
		// inclusive: x = 1.0 passes and x = 1.01 fails. The id is not checked.
		if (x == null || y == null  || level == null) {
			return false;
		}
		
		if (	x < 0
				|| x > 1
				|| y < 0
				|| y > 1
				) {
			return false;
		}
		
		
		return true;
	}
}
