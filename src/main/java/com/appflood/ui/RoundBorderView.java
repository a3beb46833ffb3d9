/*
 * Draws a rounded-rectangle outline, inset from the view's edges, using one stroke-only Paint that
 * the constructor sets up once and every onDraw call reuses.
 */
package com.appflood.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

/**
 * 描边 view
 */
public final class RoundBorderView extends View {
	
	/**
	 * Reused on every draw so that onDraw allocates nothing; its bounds are reset each time from
	 * the current size.
	 */
	private RectF rect = new RectF();  //矩形
	private int color = Color.WHITE;    //颜色
	/**
	 * Serves both as the paint's stroke width and as the inset on each side, so a wider stroke
	 * also shrinks the outline.
	 */
	private int strokeWidth = 6;        //描边宽度
	private int radius = 20;            //圆角
	
	private Paint paint = new Paint();  //画笔
    
	/**
	 * 构造函数
	 * @param context 上下文
	 */
	public RoundBorderView(Context context) {
		super(context);
		
		paint.setStyle(Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try{
            // 避免遮盖到border
            rect.set(
                    strokeWidth,
                    strokeWidth, 
                    this.getWidth() - strokeWidth,
                    this.getHeight() - strokeWidth);
            
            canvas.drawRoundRect(rect, radius, radius, paint);
		}catch(Throwable t){}
	}
	

}
