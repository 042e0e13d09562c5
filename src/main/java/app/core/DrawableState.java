/*
 * A wide state contract for drawable nodes, made of primitive, boxed and string getters plus a
 * smaller set of setters. Boxed return types such as Integer, Long, Double and Boolean can carry
 * null, which a primitive cannot, so those members can express an absent value. Several values
 * come in pairs, for example getScale and getScaleValue or getOpacity and getOpacityValue. Tree
 * links go through getParentNode, which returns a ViewNode, an interface that itself extends this
 * one. Nothing here fixes an order of calls.
 */
package app.core;

public interface DrawableState {

	int getWidthHint();

	int getHeight();

	String getTag();

	short getMode();

	short getPriority();

	short getDepth();

	int getCount();

	int getIndex();

	String getTitle();

	Object getPayload();

	int getHeightHint();

	short getKind();

	byte getFlag();

	Integer getOffset();

	int getSize();

	String getSubtitle();

	short getGroup();

	long getTimestamp();

	Long getStamp();

	byte getType();

	String getDescription();

	short getLevel();

	short getRank();

	int getOrdinal();

	Integer getSlot();

	String getCaption();

	short getWeight();

	int getAlpha();

	byte getStyle();

	int getLength();

	short getMargin();

	byte getAnchor();

	SubStateB getBounds();

	int getColumn();

	byte getRow();

	byte getEdge();

	int getSpan();

	short getOffsetX();

	short getOffsetY();

	short getPaddingLeft();

	short getPaddingTop();

	short getPaddingRight();

	short getPaddingBottom();

	String getHint();

	short getBorder();

	short getInset();

	short getMinWidth();

	short getMaxWidth();

	byte getFill();

	Byte getFillValue();

	/**
	 * Returns the extending ViewNode type, which lets a node's state reach its parent node.
	 */
	ViewNode getParentNode();

	double getScale();

	/**
	 * Boxed counterpart of getScale; setScaleValue below writes this boxed form and has no
	 * primitive setter beside it.
	 */
	Double getScaleValue();

	double getRatio();

	float getOpacity();

	Float getOpacityValue();

	float getRotation();

	Float getAngleValue();

	short getSpacing();

	short getGravity();

	long getDuration();

	byte getCategory();

	int getVersion();

	byte getVariant();

	short getSequence();

	String getUrl();

	short getCode();

	Short getCodeValue();

	int getRetryCount();

	Integer getRetryValue();

	int getBudget();

	int getQuota();

	Integer getQuotaValue();

	int getDelay();

	boolean isLocked();

	boolean isHidden();

	boolean isSelected();

	boolean isFocused();

	Boolean isPinned();

	boolean isExpanded();

	boolean isCollapsed();

	boolean isAnimating();

	boolean isDirty();

	Boolean isRequired();

	boolean isClipped();

	boolean isReversed();

	boolean isWrapped();

	boolean isSticky();

	boolean isTransparent();

	boolean isEnabled();

	boolean isMovable();

	boolean isResizable();

	boolean isRotatable();

	boolean isScalable();

	boolean isDraggable();

	Boolean isDroppable();

	boolean isSelectable();

	boolean isCheckable();

	boolean isChecked();

	/**
	 * Only the members below are writable through this interface; most of them take the boxed or
	 * nullable forms of the getters above.
	 */
	void setAnimating(boolean value);

	void setPayload(Object value);

	void setPinned(Boolean value);

	void setIndex(int value);

	void setCount(int value);

	void setExpanded(boolean value);

	void setSlot(Integer value);

	void setRequired(Boolean value);

	void setStamp(Long value);

	void setDirty(boolean value);

	void setQuotaValue(Integer value);

	void setFillValue(Byte value);

	void setClipped(boolean value);

	void setScaleValue(Double value);

	/**
	 * Takes a Boolean while isFocused returns a primitive boolean.
	 */
	void setFocused(Boolean value);

	void setRatio(double value);

	void setOpacityValue(Float value);

	void setAngleValue(Float value);

	void setCodeValue(Short value);

	void setRetryValue(Integer value);

	void setOffset(Integer value);
}
