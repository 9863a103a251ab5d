/*
 * Collects UI and image helpers for the traffic screens: a spinner loading dialog, a login prompt
 * with a login check, and image shrinking into the app cache. checkLogin shows the prompt when the
 * user is not logged in, and the prompt's login button opens the login page. rebuildImage decodes
 * a file, downsizes and recompresses it, then hands the bytes to writeToCache. decodeUri instead
 * subsamples a content Uri in two decoding passes.
 */
package com.dranoro.mavs.app.cqjt.traffic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dranoro.mavs.app.cqjt.R;
import com.dranoro.mavs.app.cqjt.base.IBase;
import com.dranoro.mavs.app.cqjt.login.LoginActivity;
import com.dranoro.mavs.app.cqjt.user.UserProfile;
import com.dranoro.mavs.app.cqjt.util.AndroidUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class _RefactorTemp {
    private static void setText(View v, int textViewId, String text) {
        AndroidUtil.setText(v, textViewId, text);
    }

    /**
     * 加载层
     */
    public static Dialog createProgressDialog(Context context, String msg) {

        // Defaults to a dialog that a back press cannot dismiss.
        return createProgressDialog(context,msg,false);
    }
    public static Dialog createProgressDialog(Context context, String msg,boolean cancelable) {

        View v = View.inflate(context, R.layout.loading_dialog, null);

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        // 加载动画
        Animation ani = AnimationUtils.loadAnimation(context,
                R.anim.loading_animation);

        // 使用ImageView显示动画
        spaceshipImage.startAnimation(ani);

        setText(v, R.id.tipTextView, msg);

        // 创建自定义样式dialog
        Dialog dlg = new Dialog(context, R.style.loading_dialog);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        dlg.setContentView(layout, lp);
        dlg.setCancelable(cancelable);

        return dlg;
    }
    /**
     * 未登录时提示
     */
    static public void showLoginAlert(final IBase iBase, final Context ctx) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                LoginActivity.toLoginPage(iBase,ctx);
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle(R.string.GentleReminder);
        alertDialog.setMessage(R.string.TRCompleteRegistration);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        // The OK button has no listener and only closes the alert; the login button goes to the
        // login page.
        alertDialog.setPositiveButton(R.string.OK, null);
        alertDialog.setNegativeButton("登录", listener);
        alertDialog.show();
    }


    /**
     * 是否登录
     */
    public static boolean checkLogin(Context context, IBase base) {
        // A false result means the prompt is already on screen.
        if (!UserProfile.getInstance(context).isLogged()) {
            showLoginAlert(base, context);
            return false;
        }
        return true;
    }
    /**
     * 重构图片
     */
    public static File rebuildImage(Context ctx, File imgFile) {
        // Uses one fixed cache name, so each call overwrites the previous output.
        return rebuildImage(ctx, imgFile, "cache_image.jpg");
    }

    /**
     * 重构图片
     */
    public static File rebuildImage(Context ctx, File imgFile, String targetFileName) {
        File rs = null;
        try {
            Bitmap bmp = BitmapFactory.decodeFile(imgFile.getPath());

            if (bmp != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                // The longer side is scaled to 400 and the aspect ratio is kept. 1600x1200 gives
                // scale 0.25 and 400x300, and a square 800x800 takes the height branch and gives
                // 400x400. Images within 400 on both sides keep their size.
                int maxDimension = 400;
                int w = bmp.getWidth();
                int h = bmp.getHeight();

                if (w > maxDimension || h > maxDimension) {
                    float scale = 0;
                    if (w > h) {
                        scale = (float) maxDimension / (float) w;
                    } else {
                        scale = (float) maxDimension / (float) h;
                    }

                    w = (int) (w * scale);
                    h = (int) (h * scale);

                    bmp = Bitmap.createScaledBitmap(bmp, w, h, true);
                }

                // Re-encodes as JPEG at quality 40 whether or not it was scaled.
                bmp.compress(Bitmap.CompressFormat.JPEG, 40, out);
                byte[] buf = out.toByteArray();
                out.close();
                rs = writeToCache(ctx, targetFileName, buf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null when the file cannot be decoded or an exception is thrown before writing.
        return rs;
    }

    /**
     * 写入
     */
    public static File writeToCache(Context ctx, String filename, byte[] data) {
        File file = null;
        try {
            // An existing file of the same name is deleted and recreated. Exceptions are only
            // logged, and the File is returned anyway.
            file = new File(ctx.getCacheDir(), filename);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    public static Bitmap decodeUri(Context ctx, Uri selectedImage) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image bounds, so no pixels are allocated.
        options.inJustDecodeBounds = true;

        try {
            BitmapFactory.decodeStream(
                    ctx.getContentResolver().openInputStream(selectedImage), null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        int width_tmp = options.outWidth;
        int height_tmp = options.outHeight;
        int scale = 1;

        // Halves while both sides stay at least 100 after halving. 1000x800 goes to 500x400,
        // 250x200 and 125x100, then stops with inSampleSize 8. Bounds that could not be read are
        // zero or negative, so the scale stays 1.
        while (true) {
            if (width_tmp / 2 < 100 || height_tmp / 2 < 100)
                break;
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = scale;
        try {
            // The Uri is opened again because the first pass used up its stream.
            bitmap = BitmapFactory.decodeStream(ctx.getContentResolver()
                    .openInputStream(selectedImage), null, options2);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
