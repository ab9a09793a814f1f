package com.norvefen.wpfp183.TextEffects_Files;

import java.io.Serializable;

/**
 * One shadow style: its name, which the screens match against the style strings, its preview
 * image, and the shadow's radius and offsets. Serializable because TextEffect keeps one.
 */
public class ShadowEffect implements Serializable {

	private String name;
	private int imageResource;
	private double radius;
	private int offsetX;
	private int offsetY;
	private boolean selected;

	public ShadowEffect(String name, int imageResource, double radius, int offsetX, int offsetY) {
		this.name = name;
		this.imageResource = imageResource;
		this.radius = radius;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public String getName() {
		return name;
	}

	public int getImageResource() {
		return imageResource;
	}

	public double getRadius() {
		return radius;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
