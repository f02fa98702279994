/*
 * Draws a random four-character captcha on a 240×90 bitmap and keeps the text for checking. One
 * shared instance holds the most recent code, so each createBitmap call replaces it. getCode
 * returns null until createBitmap has run once.
 */
package cn.melnotec.app.cunfeng.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：随机字母数字画在图片上，并加干扰线
 */
public class IdentifyingCode {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 240;
    private static final int HEIGHT = 90;
    private static final int FONT_SIZE = 60;
    private static final int PADDING_LEFT = 20;
    private static final int PADDING_TOP = 65;

    /**
     * This instance is shared app-wide, so two screens drawing captchas overwrite each other's
     * code.
     */
    private static IdentifyingCode instance;

    private final Random random = new Random();
    private String code;

    /**
     * Creates the instance lazily. The method is synchronized so that concurrent first calls
     * create only one.
     */
    public static synchronized IdentifyingCode getInstance() {
        if (instance == null) {
            instance = new IdentifyingCode();
        }
        return instance;
    }

    /**
     * 生成新的验证码并画出图片
     */
    public Bitmap createBitmap() {
        // The new code is stored before drawing, so getCode matches the returned image.
        code = createCode();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        // step = (240 − 20) / 4 = 55. Character i starts at 20 + 55i, plus a jitter from 0 to 12
        // (step / 4 = 13).
        int step = (WIDTH - PADDING_LEFT) / CODE_LENGTH;
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // A slight skew and a small vertical shift make each character differ.
            paint.setTextSkewX((random.nextInt(11) - 5) / 10f);
            int x = PADDING_LEFT + i * step + random.nextInt(step / 4);
            // Each baseline lands between 51 and 65.
            int y = PADDING_TOP - random.nextInt(15);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setTextSkewX(0);
        paint.setStrokeWidth(3);
        // Draws three 3-pixel lines, each between two random points inside the bitmap.
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次 createBitmap 画出的验证码
     */
    public String getCode() {
        return code;
    }

    /**
     * Picks four symbols uniformly and with repeats, which gives 55^4 = 9,150,625 possible codes.
     */
    private String createCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }

    /**
     * Each channel is 0..149, keeping every colour dark.
     */
    private int randomColor() {
        // Dark colours stay readable on the light background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
