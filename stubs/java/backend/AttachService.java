// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * normal/NormalAttachService.asmx: the photos of users (LinkType 1), shops (2), infos (4), members
 * (5) and talks (6). An upload comes as Base64 chunks joined in order; the last one stores the
 * file as attachPath/name in Backend.files() beside its small variant (name_small, at most
 * SMALL px) and answers the name. The owner's row then shows its photos.
 */
class AttachService extends Service {
    static final int SMALL = 200;

    @Override
    String call(String method, Req req) throws Exception {
        Store s = req.store;
        switch (method) {
            case "Select": {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject a : s.attachs) {
                    if (a.getInt("LinkType") == req.integer("linkType") && req.str("linkID").contains("," + a.getInt("LinkID") + ",")) {
                        rows.add(a);
                    }
                }
                return ok(array(rows));
            }
            case "Upload":
                return upload(req);
            case "Del": {
                JSONObject user = req.user();
                if (user == null) {
                    return needLogin();
                }
                JSONObject a = find(s, req.str("attachPath"), req.dec("oldName"));
                if (a == null || !mayEdit(s, user, a.getInt("LinkType"), a.getInt("LinkID"))) {
                    return fail(req.lang() == 2 ? "You may not delete this photo" : "无权删除该照片");
                }
                remove(s, a);
                return ok("");
            }
            default:
                return unknown(method);
        }
    }

    private String upload(Req req) throws Exception {
        Store s = req.store;
        JSONObject user = req.user();
        if (user == null) {
            return needLogin();
        }
        int type = req.integer("linkType"), id = req.decId("linkID"), index = req.integer("index");
        String path = req.str("attachPath");
        if (!mayEdit(s, user, type, id) || path.contains("..")) {
            return fail(req.lang() == 2 ? "You may not change these photos" : "无权修改照片");
        }
        String key = user.getInt("ID") + "|" + type + "|" + id + "|" + path;
        List<String> chunks = index == 0 ? new ArrayList<String>() : s.uploads.get(key);
        if (chunks == null || chunks.size() != index) {
            s.uploads.remove(key);
            return fail(req.lang() == 2 ? "The photo arrived out of order, please send it again" : "照片上传顺序错误，请重新上传");
        }
        chunks.add(req.str("imageBase64Str"));
        s.uploads.put(key, chunks);
        if (index < req.integer("totalCount") - 1) {
            return ok("");
        }
        s.uploads.remove(key);
        byte[] data = Base64.getDecoder().decode(String.join("", chunks));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            return fail(req.lang() == 2 ? "This is no photo" : "不是照片");
        }
        String suffix = req.str("fileSuffix").replace(".", "");
        suffix = suffix.isEmpty() ? "jpg" : suffix;
        String name = UUID.randomUUID().toString().replace("-", "") + "." + suffix;
        File dir = new File(backend.files(), path);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), data);
        double k = Math.min(1.0, (double) SMALL / Math.max(image.getWidth(), image.getHeight()));
        BufferedImage small = new BufferedImage(Math.max(1, (int) (image.getWidth() * k)), Math.max(1, (int) (image.getHeight() * k)),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
        g.dispose();
        ImageIO.write(small, suffix.equals("png") ? "png" : "jpg", new File(dir, smallName(name)));
        // the photo this one replaces
        JSONObject old = find(s, path, req.dec("oldName"));
        if (old != null && old.getInt("LinkType") == type && old.getInt("LinkID") == id) {
            remove(s, old);
        }
        s.attachs.add(new JSONObject().put("ID", s.nextId(s.attachs)).put("LinkType", type).put("LinkID", id).put("Name", name)
                .put("ShowName", req.str("showName")).put("AttachPath", path));
        show(s, type, id);
        return ok(name);
    }

    /** "abc.jpg" gives "abc_small.jpg", the name the app asks for the small size by. */
    static String smallName(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name + "_small" : name.substring(0, dot) + "_small" + name.substring(dot);
    }

    private static JSONObject find(Store s, String path, String name) {
        for (JSONObject a : s.attachs) {
            if (name.length() > 0 && a.optString("AttachPath").equals(path) && a.optString("Name").equals(name)) {
                return a;
            }
        }
        return null;
    }

    private void remove(Store s, JSONObject a) throws Exception {
        s.attachs.remove(a);
        File dir = new File(backend.files(), a.getString("AttachPath"));
        new File(dir, a.getString("Name")).delete();
        new File(dir, smallName(a.getString("Name"))).delete();
        show(s, a.getInt("LinkType"), a.getInt("LinkID"));
    }

    private static JSONObject owner(Store s, int type, int id) {
        List<JSONObject> t = type == 1 ? s.users : type == 2 ? s.shops : type == 4 ? s.infos : type == 5 ? s.members : type == 6 ? s.talks : null;
        return t == null ? null : s.byId(t, id);
    }

    /** His own face (an admin: any of his shop's users), his shop's photo, infos he created (an admin: any), his own talks and joins. */
    private static boolean mayEdit(Store s, JSONObject user, int type, int id) throws Exception {
        JSONObject owner = owner(s, type, id);
        int uid = user.getInt("ID");
        if (owner == null) {
            return false;
        }
        switch (type) {
            case 1:
                return id == uid || user.getBoolean("IsAdmin") && owner.getInt("ShopID") == user.getInt("ShopID");
            case 2:
                return id == user.getInt("ShopID");
            case 4:
                return owner.getInt("CreateUserID") == uid || user.getBoolean("IsAdmin");
            default:
                return owner.getInt("UserID") == uid;
        }
    }

    /** Puts the owner's photos where the app reads them: a user's or shop's face (the latest), else listAttach and FirstPhoto. */
    private static void show(Store s, int type, int id) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject a : s.attachs) {
            if (a.getInt("LinkType") == type && a.getInt("LinkID") == id) {
                list.put(a);
            }
        }
        String first = list.length() == 0 ? "" : list.getJSONObject(0).getString("Name");
        String last = list.length() == 0 ? "" : list.getJSONObject(list.length() - 1).getString("Name");
        JSONObject owner = owner(s, type, id);
        if (type == 1) {
            owner.put("UserPhoto", last);
        } else if (type == 2) {
            owner.put("ShopPhoto", last);
            for (JSONObject u : s.users) {
                if (u.getInt("ShopID") == id) {
                    u.put("ShopPhoto", last);
                }
            }
        } else {
            owner.put("listAttach", list).put("FirstPhoto", first);
        }
    }
}
