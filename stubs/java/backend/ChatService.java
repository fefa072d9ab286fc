// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONObject;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The chat methods, posted to dll.WS_URL itself (service ""): a chat between two users, with text,
 * pictures (Type 1), voice (Type 2) and locations (Type 3). Files of pictures and voice are kept
 * under the sender's AttachPath (pictures with their "_small" variant); a chat saved for a user is
 * pushed to that user's device.
 */
class ChatService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        Store s = req.store;
        JSONObject me = req.user();
        if (me == null) {
            return needLogin();
        }
        int uid = me.getInt("ID");
        switch (method) {
            case "Chat_Query": {
                // the page of 20 before minID (0: the newest), oldest first
                int partner = req.integer("fromID"), minID = req.integer("minID");
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject c : s.chats) {
                    if (isBetween(c, uid, partner) && (minID <= 0 || c.getInt("ID") < minID) && !s.chatDels.contains(c.getInt("ID") + "|" + uid)) {
                        rows.add(c);
                    }
                }
                return ok(array(rows.subList(Math.max(0, rows.size() - 20), rows.size())));
            }
            case "Chat_Insert": {
                String localID = req.str("localID"), contents = req.text("contents");
                int type = req.integer("type");
                if (contents.trim().isEmpty()) {
                    return fail(localID + "&&" + (req.lang() == 2 ? "Nothing to send" : "内容为空"));
                }
                return insert(req, me, localID, contents, type, 0, false);
            }
            case "Chat_InsertWithFile": {
                // chunk index of totalCount; the file is saved once every chunk is in
                String localID = req.str("localID"), key = uid + "|" + localID;
                int type = req.integer("type"), total = req.integer("totalCount"), index = req.integer("index");
                if ((type != 1 && type != 2) || index < 0 || index >= total) {
                    s.chatUploads.remove(key);
                    return fail(localID + "&&" + (req.lang() == 2 ? "Upload failed" : "上传失败"));
                }
                String[] chunks = s.chatUploads.get(key);
                if (chunks == null || chunks.length != total) {
                    chunks = new String[total];
                    s.chatUploads.put(key, chunks);
                }
                chunks[index] = req.str("imageBase64Str");
                StringBuilder all = new StringBuilder();
                for (String c : chunks) {
                    if (c == null) {
                        return ok(localID, "");
                    }
                    all.append(c);
                }
                s.chatUploads.remove(key);
                byte[] data = Base64.getDecoder().decode(all.toString());
                BufferedImage img = type == 1 ? ImageIO.read(new ByteArrayInputStream(data)) : null;
                if (type == 1 && img == null) {
                    return fail(localID + "&&" + (req.lang() == 2 ? "Not a picture" : "不是图片"));
                }
                String name = UUID.randomUUID().toString().replace("-", "") + (type == 2 ? ".amr" : ".jpg");
                File dir = new File(backend.files(), me.getString("AttachPath"));
                dir.mkdirs();
                Files.write(new File(dir, name).toPath(), data);
                if (img != null) {
                    Files.write(new File(dir, name.replace(".jpg", "_small.jpg")).toPath(), small(img));
                }
                return insert(req, me, localID, name, type, type == 2 ? req.integer("seconds") : 0, img != null && img.getHeight() > img.getWidth());
            }
            case "Chat_Del":
                for (String id : req.list("listChatID")) {
                    JSONObject c = s.byId(s.chats, Store.toInt(id));
                    if (c != null && (c.getInt("FromID") == uid || c.getInt("ToID") == uid)) {
                        s.chatDels.add(c.getInt("ID") + "|" + uid);
                    }
                }
                return ok("");
            case "Chat_SetReaded": {
                JSONObject c = s.byId(s.chats, req.integer("id"));
                if (c == null || c.getInt("ToID") != uid) {
                    return fail(req.lang() == 2 ? "No such message" : "消息不存在");
                }
                c.put("IsRead", true);
                return ok("");
            }
            case "Chat_SelectOne": {
                JSONObject c = s.byId(s.chats, req.integer("chatID"));
                if (c == null || !(c.getInt("FromID") == uid || c.getInt("ToID") == uid) || s.chatDels.contains(c.getInt("ID") + "|" + uid)) {
                    return fail(req.lang() == 2 ? "No such message" : "消息不存在");
                }
                return ok(c);
            }
            default:
                return unknown(method);
        }
    }

    private static boolean isBetween(JSONObject c, int a, int b) {
        int from = c.optInt("FromID"), to = c.optInt("ToID");
        return (from == a && to == b) || (from == b && to == a);
    }

    /** Saves the chat from me to toID, answers it under the client's local ID and pushes it to toID. */
    private String insert(Req req, JSONObject me, String localID, String contents, int type, int seconds, boolean vertical) throws Exception {
        Store s = req.store;
        JSONObject to = s.byId(s.users, req.integer("toID"));
        if (to == null || to.getInt("ID") == me.getInt("ID")) {
            return fail(localID + "&&" + (req.lang() == 2 ? "No such user" : "用户不存在"));
        }
        JSONObject c = new JSONObject().put("ID", s.nextId(s.chats)).put("FromID", me.getInt("ID")).put("ToID", to.getInt("ID"))
                .put("Contents", contents).put("Type", type).put("SendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("IsRead", false).put("Seconds", seconds).put("ImageVertical", vertical)
                .put("FromPath", me.getString("AttachPath")).put("FromFace", me.getString("UserPhoto")).put("FromName", me.getString("Name"))
                .put("ToPath", to.getString("AttachPath")).put("ToFace", to.getString("UserPhoto")).put("ToName", to.getString("Name"));
        s.chats.add(c);
        backend.push(to.getInt("ID"), new JSONObject().put("chatID", c.getInt("ID")).put("fromID", me.getInt("ID")).toString());
        return ok(localID, c);
    }

    /** The picture scaled to at most 200 px, as JPEG. */
    private static byte[] small(BufferedImage img) throws Exception {
        double f = Math.min(1, 200.0 / Math.max(img.getWidth(), img.getHeight()));
        int w = Math.max(1, (int) (img.getWidth() * f)), h = Math.max(1, (int) (img.getHeight() * f));
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        out.getGraphics().drawImage(img.getScaledInstance(w, h, Image.SCALE_SMOOTH), 0, 0, null);
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        ImageIO.write(out, "jpg", bytes);
        return bytes.toByteArray();
    }
}
