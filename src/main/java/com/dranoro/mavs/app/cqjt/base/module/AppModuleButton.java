/*
 * A Button that stands for one ModuleInfo entry as a tile. Each constructor funnels into init,
 * which loads the module's icon and uses it as the background, with a darkened copy shown while
 * pressed. It also stores the module's name as the tag and places line drawables on the left and
 * bottom edges. Touches are passed on to the parent view while the button keeps its own press and
 * click handling.
 */
package com.dranoro.mavs.app.cqjt.base.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dranoro.mavs.app.cqjt.R;

@SuppressLint("NewApi")
public class AppModuleButton extends Button
{
	/**
	 * Set by init; setModuleInfo only replaces this reference and does not rebuild the icon, tag
	 * or text style.
	 */
	ModuleInfo mi;
	
	public AppModuleButton(Context context, AttributeSet attrs, int defStyle, ModuleInfo mi)
	{
		super(context, attrs, defStyle);
		init(context, attrs, mi);
	}

	public AppModuleButton(Context context, AttributeSet attrs, ModuleInfo mi)
	{
		super(context, attrs);
		init(context, attrs, mi);
	}
	
	public AppModuleButton(Context context, ModuleInfo mi) 
	{
		super(context);
		init(context, null, mi);
	}
	
	public ModuleInfo getModuleInfo()
	{
		return mi;
	}
	
	public void setModuleInfo(ModuleInfo newModuleInfo)
	{
		mi = newModuleInfo;
	}
	
	@SuppressWarnings("deprecation")
	protected void init(Context context, AttributeSet attrs, ModuleInfo mi) 
	{
        this.mi = mi;
		Resources res = context.getResources();
		// getName returns an empty string rather than null when an add-in's label cannot be
		// loaded.
		String name = ModuleInfo.getName(context, mi);
		
		Drawable top;
		
		DisplayMetrics dm = res.getDisplayMetrics();
		// xhdpi screens with a small resolution get their own text style and an unscaled icon
		if(dm.densityDpi >= DisplayMetrics.DENSITY_XHIGH &&(dm.widthPixels <= 640 || dm.heightPixels <= 960))
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Setting inDensity to the screen density makes it equal to the target density, so
			// decodeResource does not scale. On a 320 dpi screen, a bitmap from a 160 dpi folder
			// keeps its pixel size instead of being doubled.
			opt.inDensity = res.getDisplayMetrics().densityDpi;
			// May be null when decoding or add-in resolution fails; toBitmap then returns null and
			// no pressed state is added.
			Bitmap bmp = ModuleInfo.getIconBitmap(context, mi, opt);
			
			top = new BitmapDrawable(res, bmp);
			
			setTextAppearance(context, R.style.MainPageItemTitle_XHDPI_960_640);
		}
		else
		{
			top = ModuleInfo.getIconDrawable(context, mi);
			
			setTextAppearance(context, R.style.MainPageItemTitle);
		}
		
	    setCompoundDrawablePadding(0);
		
		// darkened copy of the icon for the pressed state
		Bitmap bmp = toBitmap(top);
		StateListDrawable slDrawable = new StateListDrawable();
		if(bmp != null)
		{
			// A mutable copy is needed because toBitmap hands back the drawable's own bitmap, and
			// drawing on it directly would also darken the normal-state icon.
			bmp = bmp.copy(bmp.getConfig(), true);
			Canvas canvas = new Canvas(bmp);
			// SRC_ATOP paints the half-transparent black only over pixels the icon already covers,
			// so transparent areas of the icon stay transparent.
			canvas.drawColor(0x88000000, PorterDuff.Mode.SRC_ATOP);
			Drawable pressedDrawable = new BitmapDrawable(getResources(), bmp);
			
			// The pressed state must be added before the empty state set, because
			// StateListDrawable uses the first matching entry and an empty set matches every
			// state.
			slDrawable.addState(
				new int[]{android.R.attr.state_pressed}, pressedDrawable);
		}
		// If both bitmaps are null, the background is an empty StateListDrawable.
		if(top != null)
			slDrawable.addState(new int[]{}, top);
		
		Drawable sLineDrawable = res.getDrawable(R.drawable.s_line);
		Drawable hLineDrawable = res.getDrawable(R.drawable.h_line);
		
		setCompoundDrawablesWithIntrinsicBounds(sLineDrawable, null, null, hLineDrawable);
		
		// setBackground needs API level 16; the class-level NewApi suppression silences lint for
		// it.
		setBackground(slDrawable);
		
	    setTag(name);
		setEnabled(true);
		setClickable(true);
		
		// forward touch events to the parent view
		OnTouchListener touchListener = new OnTouchListener()
    	{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
	    		
	    		View parent = (View)v.getParent();
    			
	    		parent.onTouchEvent(event);
	    		
	    		// Returning false leaves the event unconsumed, so the button's own onTouchEvent
	    		// still runs and still produces the pressed state and clicks.
	    		return false;
			}
    	};
    	
    	setOnTouchListener(touchListener);
	    
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		
		paddingLeft = 0;
		paddingRight = 0;
		
    	setPadding(paddingLeft, 0, paddingRight, 0);
	}
	
	/**
	 * Returns the BitmapDrawable's own bitmap rather than a copy. Any other drawable is rendered
	 * at its intrinsic size into a new ARGB_8888 bitmap. Returns null for a null drawable, or for
	 * one without an intrinsic size, such as a color drawable reporting -1.
	 */
	private static Bitmap toBitmap(Drawable d)
	{
		if(d == null)
			return null;
		if(d instanceof BitmapDrawable)
			return ((BitmapDrawable)d).getBitmap();
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		if(w <= 0 || h <= 0)
			return null;
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		d.setBounds(0, 0, w, h);
		d.draw(c);
		return b;
	}
}
