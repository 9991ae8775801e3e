package cn.com.lanvatra.widget.photoView;

/**
 * Interface definition for callbacks to be invoked when attached ImageView
 * receives a single and a scale gesture
 * 
 */
interface OnGestureListener {
	
	/**
	 * The user is scaling the image.
	 * 
	 * @param scaleFactor
	 *            the amount to multiply the current scale by
	 * @param focusX
	 *            the focal point of the scale gesture, X-coordinate
	 * @param focusY
	 *            the focal point of the scale gesture, Y-coordinate
	 */
	public void onScale(float scaleFactor, float focusX, float focusY);
	
	/**
	 * The user is dragging the image.
	 * 
	 * @param dx
	 *            The change of the coordinates in the x-direction
	 * @param dy
	 *            The change of the coordinates in the y-direction
	 */
	public void onDrag(float dx, float dy);

	/**
	 * The user is flinging the image.
	 * 
	 * @param startX
	 *            Horizontal position of the touch event when the fling began
	 * @param startY
	 *            Vertical position of the touch event when the fling began
	 * @param velocityX
	 *            The velocity of the onFling touch event in the x direction
	 * @param velocityY
	 *            The velocity of the onFling touch event in the y direction
	 */
	public void onFling(float startX, float startY, float velocityX,
			float velocityY);
	
}
