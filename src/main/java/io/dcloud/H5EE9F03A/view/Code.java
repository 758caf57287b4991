/*
 * Keeps one shared captcha generator: createBitmap picks a new random code, stores it, and returns
 * a 200 by 70 picture of it, while getCode returns the code of the last picture drawn. Anything
 * that checks the user's input must read getCode after the picture now on screen was drawn; before
 * the first createBitmap it returns null.
 */
package io.dcloud.H5EE9F03A.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码: each createBitmap draws a new random code of letters and digits and remembers it.
 */
public class Code {
    /**
     * Leaves out look-alike characters such as 0, O, 1, l and I; the 55 characters give 55^4
     * possible codes.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200, HEIGHT = 70, LENGTH = 4;
    private static Code instance;
    private Random random = new Random();
    private String code;

    public static Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Characters sit 45 pixels apart starting at x = 15 (15, 60, 105, 150), with the
            // baseline jittered between 50 and 59.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 45, 50 + random.nextInt(10), paint);
        }
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
