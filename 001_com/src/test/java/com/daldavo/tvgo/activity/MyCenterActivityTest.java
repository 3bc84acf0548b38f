package com.daldavo.tvgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.daldavo.tvgo.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCenterActivityTest {

    private static void write(String name, String json) throws Exception {
        FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE);
        out.write(json.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void showsCountsTelephoneAndQrCode() throws Exception {
        write("mark2.md", "[{\"id\":1,\"title\":\"a\",\"action\":0},{\"id\":2,\"title\":\"b\",\"action\":1},"
                + "{\"id\":3,\"title\":\"c\",\"action\":2}]");
        write("collect_channel", "[{\"id\":101,\"name\":\"宝马\"},{\"id\":102,\"name\":\"大众\"}]");
        write("collect_special", "[{\"id\":11,\"name\":\"新能源\",\"action\":1}]");
        write("config.md", "{\"telephone\":\"400-800-1234\",\"weixin_qrcode\":\"http://files.example/qr.png\"}");

        MyCenterActivity activity = Robolectric.buildActivity(MyCenterActivity.class).setup().get();

        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_num_footmark)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_num_collection)).getText().toString());
        assertEquals("400-800-1234", ((TextView) activity.findViewById(R.id.tv_tele)).getText().toString());
        SimpleDraweeView qr = (SimpleDraweeView) activity.findViewById(R.id.iv_weichat);
        assertTrue(String.valueOf(qr.getController()).contains("http://files.example/qr.png"));
    }
}
