/*
 * Drives a map fling. Each paint turns elapsed time into a growing distance along the major axis,
 * leaving out time lost in slow frames. It scrolls the owner's scroller away from the start center
 * by that distance and by its scaled share on the minor axis, then renders the owner. The
 * animation stops itself once the distance no longer grows, the owner shows another map, or a
 * touch begins. finish then clears the owner's animating flag and marks its canvas dirty.
 */
package app.map;

import javax.microedition.nqy2.s7jv;

import wmdev.ui.Animation;

class MapFlingAnimation extends Animation {

	final float speed;
	final int easing;
	final GeoMap target;
	final boolean xMajor;
	final float scaleX;
	final float scaleY;
	final MapView owner;
	final int centerX;
	final int centerY;

	float offset;

	MapFlingAnimation(MapView owner, int x, int y, int w, int h,
			int easingZone, int easingFunction,
			int easingType, boolean endless, float speed,
			int easing, GeoMap target,
			boolean xMajor, float scaleX, float scaleY,
			int centerX, int centerY) {
		super(x, y, w, h, easingZone, easingFunction,
				easingType, endless);
		this.owner = owner;
		this.speed = speed;
		this.easing = easing;
		this.target = target;
		this.xMajor = xMajor;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	long lastViewTime = 0;
	long skippedTime = 0;
	long startTime = 0;

	/*
	 * (non-Javadoc)
	 * @see wmdev.ui.Animation#paint(javax.microedition.nqy2.s7jv)
	 */
	@Override
	public void paint(s7jv g) {

		long currentTime = currentTime();

		if (startTime == 0)
			{
			// start one 20 ms frame back so the first frame already moves
			startTime =  currentTime - 20;
			}
		
		
		long viewTime = currentTime - startTime;

		if (lastViewTime == 0)
			{
			lastViewTime = viewTime;
		}

		// Milliseconds since the previous paint; the first paint yields 0 because lastViewTime was
		// just set to viewTime.
		long renderTime = viewTime - lastViewTime;
		
		lastViewTime = viewTime;
		float d = viewTime - skippedTime;
		// the time of slow frames is not counted
		if (renderTime > 30) {
			// For a 50 ms frame, only 20 ms are counted. The other 30 ms are added to skippedTime
			// and subtracted from d.
			float skipped = renderTime - 20;
			skippedTime = skippedTime + (long)skipped;
			d = d - skipped;
		}

		float progress = ease(d / 600f);
		
		float a;
		// d is normalized against a 600 ms span. When ease gives a negative value, the distance
		// follows speed*d - 0.001*d*d instead, e.g. speed 1 and d 100 give 100 - 10 = 90.
		if (progress >= 0)
			{
			a = speed * easing * progress;
		}
		else
			{
			a = speed * d

					- d * d
					/ 2f * .002f;
		}
		// offset only ever grows, so a smaller value means the motion has peaked and the fling
		// ends.
		if (a < offset
				|| target != owner.currentMap
				|| owner.touching)
			{
			stop();
		}
		else
			{
			offset = a;
			if (xMajor)
				{
				float b = scaleX / scaleY * a;
				if (scaleY > 0)
					{
					owner.scroller.scrollTo(
							(int) -a + centerX,
							(int) -b + centerY, false);
				}
				else
					{
					owner.scroller.scrollTo(
							(int) a + centerX,
							(int) b + centerY, false);
				}
			}
			else
				{
				float b = scaleY / scaleX * a;
				if (scaleX > 0)
					{
					owner.scroller.scrollTo(
							(int) -b + centerX,
							(int) -a + centerY, false);
				}
				else
					{
					owner.scroller.scrollTo(
							(int) b + centerX,
							(int) a + centerY, false);
				}
			}
		}
		owner.renderer.render(g);
	}

	@Override
	public Runnable finish() {
		Runnable r = super.finish();
		owner.animating = false;
		owner.canvas.setDirty(true);
		return r;
	}
}
