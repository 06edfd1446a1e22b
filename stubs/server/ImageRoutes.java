// Stand-in for the backend's image endpoints: upload (served back at its URL) and the image chat replies.
package server;

import static server.BackendServer.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class ImageRoutes {
    private static final int MAX_UPLOAD = 5 * 1024 * 1024;

    static void register() {
        route(ImageRoutes::upload, "/api/handwriting/image/upload");
        route(ImageRoutes::quota, "/api/handwriting/chat/image/quota");
        route(q -> labelled(q, "reply"), "/api/handwriting/chat/image/reply");
        route(q -> labelled(q, "playing"), "/api/handwriting/chat/image/playing");
        route(ImageRoutes::analysis, "/api/handwriting/chat/image/analysis");
        route(ImageRoutes::styleReply, "/api/handwriting/chat/image/style/reply");
    }

    /** Multipart part "file", at most 5 MB, else 9102; answers PicUploadUri{url}. */
    private static Object upload(Req q) {
        String type = q.header("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) throw new Fail(9102, "not multipart");
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = q.body;
        int at = indexOf(body, boundary, 0);
        while (at >= 0) {
            int head = at + boundary.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
            int next = indexOf(body, boundary, head);
            if (headEnd < 0 || next < 0) break;
            String headers = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                byte[] file = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                if (file.length == 0 || file.length > MAX_UPLOAD) throw new Fail(9102, "file empty or over 5 MB");
                String name = find(headers, "filename=\"([^\"]*)\""), ct = find(headers, "Content-Type: *([^\\r\\n]+)");
                if (ct == null || ct.contains("*")) ct = name == null ? null : URLConnection.guessContentTypeFromName(name);
                String ext = name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".img";
                return map("url", store(q, ext, ct != null ? ct : "application/octet-stream", file));
            }
            at = next;
        }
        throw new Fail(9102, "no file part");
    }

    private static String find(String text, String regex) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Object quota(Req q) {
        User u = q.userOrNull();
        int total = limit("image", vip(u));
        return map("remainNum", Math.max(0, total - used(q.who(u), "image")), "totalNum", total);
    }

    /** What the server sees in an uploaded image: {colour, size, shape, brightness}; 9102 for an image it does not hold. */
    static String[] look(Req q, String url) {
        int i = url == null ? -1 : url.indexOf(FILES);
        Raw f = i < 0 ? null : state.files.get(url.substring(i + FILES.length()));
        if (f == null) throw new Fail(9102, "image not uploaded here");
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(f.bytes));
            if (img == null) throw new IllegalArgumentException();
            long r = 0, g = 0, bl = 0, n = 0;
            for (int y = 0; y < img.getHeight(); y += Math.max(1, img.getHeight() / 64))
                for (int x = 0; x < img.getWidth(); x += Math.max(1, img.getWidth() / 64), n++) {
                    int c = img.getRGB(x, y);
                    r += c >> 16 & 255;
                    g += c >> 8 & 255;
                    bl += c & 255;
                }
            float[] hsb = Color.RGBtoHSB((int) (r / n), (int) (g / n), (int) (bl / n), null);
            float h = hsb[0] * 360;
            String colour = hsb[1] < 0.15f ? (hsb[2] > 0.85f ? "白色" : hsb[2] < 0.2f ? "黑色" : "灰色")
                    : h < 15 || h >= 345 ? "红色" : h < 45 ? "橙色" : h < 70 ? "黄色" : h < 160 ? "绿色"
                    : h < 200 ? "青色" : h < 260 ? "蓝色" : h < 300 ? "紫色" : "粉色";
            int w = img.getWidth(), ht = img.getHeight();
            return new String[]{colour, w + "×" + ht, w > ht ? "横构图" : w < ht ? "竖构图" : "方构图",
                    hsb[2] > 0.65f ? "明亮" : hsb[2] < 0.3f ? "偏暗" : "柔和"};
        } catch (Exception e) {
            return new String[]{"未知颜色", f.bytes.length / 1024 + " KB", "看不出构图", "看不出明暗"};
        }
    }

    /** ImageChatRecordParam / ImageChatReplyParam: one reply per label, about what the image shows. */
    private static Object labelled(Req q, String kind) {
        User u = q.userOrNull();
        String[] s = look(q, q.str("imageUrl"));
        consume(q, u, "image", q.bool("consumeQuota"));
        List<String> labels = q.strs("labels");
        if (labels.isEmpty()) labels = List.of("真诚");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            String l = labels.get(i);
            String r = kind.equals("reply")
                    ? "【" + l + "】看到你发的这张" + s[0] + "调的照片，" + s[2] + "加上" + s[3] + "的光线，" + (i % 2 == 0 ? "很有感觉，是在哪拍的？" : "让我也想出去走走了。")
                    : "【" + l + "】这张" + s[1] + "的" + s[0] + "图，我先出个主意：用" + s[0] + "当话题开个头，" + (i % 2 == 0 ? "再问问对方的看法。" : "再分享一件相关的小事。");
            out.add(map("reply", r, "label", l, "langStr", "zh"));
        }
        return out;
    }

    /** ImageChatAnalysisParam{imageUrl, chatTab, isVip, consumeQuota} → ImageChatAnalysis list. */
    private static Object analysis(Req q) {
        User u = q.userOrNull();
        String[] s = look(q, q.str("imageUrl"));
        consume(q, u, "image", q.bool("consumeQuota"));
        return List.of(map("analysisResult", "图片尺寸 " + s[1] + "，主色调为" + s[0] + "，整体" + s[3] + "，属于" + s[2] + "。",
                "suggestion", "可以从画面里的" + s[0] + "说起，问问对方拍下它时的心情。", "langStr", "zh"));
    }

    /** ImageChatCharacterReplyParam{imageUrl, id, isVip, consumeQuota}: the character talks about the image. */
    private static Object styleReply(Req q) {
        User u = q.userOrNull();
        String[] s = look(q, q.str("imageUrl"));
        String[] voice = ChatRoutes.voice(q.num("id", 0));
        if (voice == null) throw new Fail(400, "no such character");
        consume(q, u, "style", q.bool("consumeQuota"));
        List<Object> out = new ArrayList<>();
        for (String r : ChatRoutes.compose(voice, "这张" + s[0] + "调、" + s[3] + "的照片", 1, 0.5f, 3)) out.add(map("reply", r));
        return out;
    }
}
