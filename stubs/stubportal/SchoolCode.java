// Part of the stand-in for the campus portal (a server that can't be had here): the CAS ticket
// endpoints and the four school-code endpoints, with the cryptography the app uses (RSA key
// exchange, then 3DES/CBC under the exchanged key). Sessions, tickets and tokens it issues are
// kept in memory; users, the school code and token lifetimes come from the seed data.
package stubportal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class SchoolCode {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** session -> 3DES key and, once a ticket is shown, its user */
    private static final Map<String, String[]> SESSIONS = new HashMap<>();
    /** ticket-granting tickets, service tickets, data tokens and refresh tokens -> user */
    private static final Map<String, String> ISSUED = new HashMap<>();

    private SchoolCode() {
    }

    static String random(String prefix, int length) {
        StringBuilder sb = new StringBuilder(prefix);
        while (sb.length() < prefix.length() + length) {
            sb.append(Integer.toString(RANDOM.nextInt(36), 36));
        }
        return sb.toString();
    }

    /** CAS: POST tickets (username, password) gives a TGT; POST tickets/{TGT} (service) a ticket. */
    static String tickets(String path, Map<String, String> form, JsonObject data) {
        String rest = path.substring("/tpass/restlet/tickets".length());
        if (rest.isEmpty()) {
            JsonObject user = StubPortal.userFor(form.get("username"));
            if (user == null || !user.get("password").getAsString().equals(form.get("password"))) {
                return null;
            }
            return issue("TGT-", form.get("username"));
        }
        String user = ISSUED.get(rest.substring(1));
        return user == null || form.get("service") == null ? null : issue("ST-", user);
    }

    private static String issue(String prefix, String user) {
        String id = random(prefix, 24);
        ISSUED.put(id, user);
        return id;
    }

    static String action(String name, String body, JsonObject data) throws Exception {
        JsonObject request = new JsonParser().parse(body).getAsJsonObject();
        if (name.equals("exchangeSecretkey")) {
            String session = random("S", 16);
            String key = random("", 24);
            SESSIONS.put(session, new String[]{key, null});
            JsonObject answer = new JsonObject();
            answer.addProperty("session", session);
            answer.addProperty("key", key);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getMimeDecoder().decode(request.get("key").getAsString())));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getEncoder().encodeToString(rsa.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
        }
        String[] session = SESSIONS.get(request.has("session") ? request.get("session").getAsString() : "");
        if (session == null) {
            return refused("unknown session");
        }
        JsonObject in = new JsonParser().parse(new String(des(Cipher.DECRYPT_MODE, session[0],
                Base64.getMimeDecoder().decode(request.get("data").getAsString())), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject out = new JsonObject();
        switch (name) {
            case "getAlipayDataToken": {
                session[1] = ISSUED.remove(in.get("ticketd_id").getAsString());
                if (session[1] == null) {
                    return refused("unknown ticket");
                }
                JsonObject school = data.getAsJsonObject("schoolCode");
                out.addProperty("data_token", issue("DT-", session[1]));
                out.add("alipay_school_code", school.get("alipay_school_code"));
                out.add("institution_type", school.get("institution_type"));
                break;
            }
            case "getAlipayAccessToken": {
                String code = new String(Base64.getDecoder().decode(in.get("oauth_code").getAsString()), StandardCharsets.UTF_8);
                String dataToken = code.substring(code.indexOf(':') + 1);
                if (session[1] == null || !session[1].equals(ISSUED.get(dataToken))) {
                    return refused("unknown authorization");
                }
                tokens(out, session[1], data);
                break;
            }
            case "refreshAlipayAccessToken": {
                String user = ISSUED.remove(in.get("refresh_token").getAsString());
                if (user == null) {
                    return refused("unknown refresh token");
                }
                tokens(out, user, data);
                break;
            }
            default:
                return refused("unknown action");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code_", "0");
        answer.addProperty("data", Base64.getEncoder().encodeToString(
                des(Cipher.ENCRYPT_MODE, session[0], out.toString().getBytes(StandardCharsets.UTF_8))));
        return answer.toString();
    }

    private static void tokens(JsonObject out, String user, JsonObject data) {
        JsonObject school = data.getAsJsonObject("schoolCode");
        out.addProperty("alipay_uid", "2088" + user);
        out.addProperty("access_token", random("AT-", 24));
        out.add("access_token_time", school.get("access_token_time"));
        out.addProperty("refresh_token", issue("RT-", user));
        out.add("refresh_token_time", school.get("refresh_token_time"));
    }

    private static String refused(String why) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code_", "1");
        answer.addProperty("msg_", why);
        return answer.toString();
    }

    private static byte[] des(int mode, String key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec("66666666".getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }
}
