// Stand-in for the WiEngine engine: a text label; keeps its text and font size, draws nothing.
package com.wiyun.engine.nodes;

public class Label extends Node {
	private String text;
	private float fontSize = 16;
	private float lineWidth;

	private Label(String text) {
		setAnchorPercent(0.5f, 0.5f);
		setText(text);
	}

	public static Label make(String text) {
		return new Label(text);
	}

	// the size is an estimate: half the font size a character
	public void setText(String text) {
		this.text = text;
		setContentSize(text.length() * fontSize / 2, fontSize);
	}

	public String getText() {
		return text;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
		setText(text);
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
}
