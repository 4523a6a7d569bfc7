package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * The store's customer accounts behind {@link ShopServer}: those of users.json (passwords kept as
 * SHA-256 hex), plus the ones registered while the server runs, which live in memory only. A
 * login or registration opens a session whose bearer token the account calls send back.
 */
final class Accounts {
    /** A refused request: the HTTP status and WordPress's {code, message} error body. */
    static final class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final JsonArray users;
    private final JsonArray countries;
    /** Session token to user id. */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();

    Accounts(Path dir) throws IOException {
        users = StoreData.read(dir, "users").getAsJsonArray();
        countries = StoreData.read(dir, "countries").getAsJsonArray();
    }

    /** verify_user {username}: the account's user_login, or "" when no account has that e-mail or login. */
    synchronized JsonObject verify(JsonObject body) {
        JsonObject user = find(text(body, "username"));
        JsonObject answer = new JsonObject();
        answer.addProperty("user_login", user == null ? "" : user.get("username").getAsString());
        return answer;
    }

    /**
     * login {username, password, login_type, social_access_token, social_id}: type "0" checks the
     * password; the social types ("1" Facebook, "2" Google) need the provider's token and account
     * id, and sign in the account linked to that id, else link it to the account of the e-mail
     * sent, else open a new account (without a password) for that e-mail.
     */
    synchronized JsonObject login(JsonObject body) {
        String name = text(body, "username");
        String type = text(body, "login_type");
        if (!"0".equals(type)) return session(social(type, name, text(body, "social_access_token"), text(body, "social_id")));
        JsonObject user = find(name);
        if (user == null) {
            throw new Refusal(403, "invalid_username", "No account is registered with " + name + ".");
        }
        if (!hash(text(body, "password")).equals(user.get("password_sha256").getAsString())) {
            throw new Refusal(403, "incorrect_password", "The password you entered for " + name + " is incorrect.");
        }
        return session(user);
    }

    /** The account of a social sign-in, linked or opened as login() says. */
    private JsonObject social(String type, String email, String token, String id) {
        String key = "1".equals(type) ? "facebook_id" : "2".equals(type) ? "google_id" : null;
        if (key == null) throw new Refusal(400, "invalid_login_type", "Unknown login type " + type + ".");
        if (token.isEmpty() || id.isEmpty()) throw new Refusal(403, "invalid_social_token", "The sign-in came without a token.");
        for (JsonElement u : users) {
            if (id.equals(text(u.getAsJsonObject(), key))) return u.getAsJsonObject();
        }
        JsonObject user = email.isEmpty() ? null : find(email);
        if (user == null) {
            if (!EMAIL.matcher(email).matches()) {
                throw new Refusal(403, "invalid_username", "No account is linked to this sign-in and it came without an e-mail.");
            }
            JsonObject fields = new JsonObject();
            fields.addProperty("email", email);
            user = create(fields);
            user.addProperty("password_sha256", "");
        } else if (!text(user, key).isEmpty()) {
            throw new Refusal(403, "social_account_mismatch", "Another account of this provider is linked to " + email + ".");
        }
        user.addProperty(key, id);
        return user;
    }

    /** register {email, password, first_name, last_name, phone, …}: a new account, signed in. */
    synchronized JsonObject register(JsonObject body) {
        String email = text(body, "email").trim();
        String password = text(body, "password");
        if (!EMAIL.matcher(email).matches()) {
            throw new Refusal(400, "registration-error-invalid-email", "Please provide a valid email address.");
        }
        if (find(email) != null) {
            throw new Refusal(400, "registration-error-email-exists",
                    "An account is already registered with your email address.");
        }
        if (password.isEmpty() && "0".equals(text(body, "register_type"))) {
            // An account opened at checkout comes without one: the store makes it (WooCommerce's generated account password).
            password = java.util.UUID.randomUUID().toString();
        }
        JsonObject user = create(body);
        user.addProperty("password_sha256", hash(password));
        return session(user);
    }

    /** A new account for body's e-mail, names and phone, without a password. */
    private JsonObject create(JsonObject body) {
        String email = text(body, "email").trim();
        int id = 0;
        for (JsonElement u : users) id = Math.max(id, u.getAsJsonObject().get("id").getAsInt());
        String login = email.substring(0, email.indexOf('@'));
        while (find(login) != null) login += "1";
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("username", login);
        user.addProperty("email", email);
        user.addProperty("first_name", text(body, "first_name"));
        user.addProperty("last_name", text(body, "last_name"));
        user.addProperty("ams_rewards_points_balance", 0);
        JsonObject billing = new JsonObject();
        billing.addProperty("email", email);
        billing.addProperty("phone", text(body, "phone"));
        user.add("billing", billing);
        user.add("shipping", new JsonObject());
        users.add(user);
        return user;
    }

    /** get_user_auth_cookies: the WordPress logged-in cookie of the session's account. */
    synchronized JsonObject authCookies(String token) {
        JsonObject user = signedIn(token);
        long expiration = Instant.now().plusSeconds(14 * 24 * 3600).getEpochSecond();
        JsonObject cookies = new JsonObject();
        cookies.addProperty("expiration", expiration);
        cookies.addProperty("logged_in_cookie",
                user.get("username").getAsString() + "|" + expiration + "|" + hash(token + expiration));
        return cookies;
    }

    /** get_user_profile: the session's account as a WooCommerce customer. */
    synchronized JsonObject profile(String token) {
        JsonObject user = signedIn(token);
        JsonObject profile = new JsonObject();
        for (String key : new String[] {"id", "email", "first_name", "last_name", "ams_rewards_points_balance", "billing", "shipping"}) {
            profile.add(key, user.get(key).deepCopy());
        }
        String name = (text(user, "first_name") + " " + text(user, "last_name")).trim();
        profile.addProperty("name", name.isEmpty() ? user.get("username").getAsString() : name);
        return profile;
    }

    /** post_send_password_reset_link {email}: accepted for a known account. */
    synchronized JsonObject sendResetLink(JsonObject body) {
        String email = text(body, "email");
        if (find(email) == null) {
            throw new Refusal(404, "invalid_email", "There is no account with that email address.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "A password reset link has been sent to " + email + ".");
        return answer;
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.get("id").getAsInt());
        JsonObject info = new JsonObject();
        info.addProperty("guid", user.get("id").getAsString());
        JsonObject login = new JsonObject();
        login.addProperty("token_type", "Bearer");
        login.addProperty("access_token", token);
        login.add("info", info);
        return login;
    }

    /** The account of a "Bearer <token>" (or bare token) value; refused when there is none. */
    private JsonObject signedIn(String token) {
        String bare = token == null ? "" : token.replaceFirst("^Bearer\\s+", "");
        Integer id = sessions.get(bare);
        if (id != null) {
            for (JsonElement u : users) {
                if (u.getAsJsonObject().get("id").getAsInt() == id) return u.getAsJsonObject();
            }
        }
        throw new Refusal(401, "rest_not_logged_in", "You are not currently logged in.");
    }

    /** The account whose e-mail or login is name, ignoring case. */
    private JsonObject find(String name) {
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(name)
                    || user.get("username").getAsString().equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    static String text(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static String hash(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** get_user_profile POST {first_name, last_name, billing?, shipping?}: the session's account updated, as profile() gives it. */
    synchronized JsonObject updateProfile(String token, JsonObject body) {
        JsonObject user = signedIn(token);
        for (String key : new String[] {"first_name", "last_name"}) {
            if (body.has(key)) {
                String value = text(body, key).trim();
                if (value.isEmpty()) throw new Refusal(400, "invalid_" + key, "Please enter your " + key.replace('_', ' ') + ".");
                user.addProperty(key, value);
            }
        }
        for (String key : new String[] {"billing", "shipping"}) {
            if (body.has(key) && body.get(key).isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : body.getAsJsonObject(key).entrySet()) {
                    user.getAsJsonObject(key).add(e.getKey(), e.getValue().deepCopy());
                }
            }
        }
        return profile(token);
    }

    /** post_user_profile_change_password {old_password, new_password, confirm_password}: the session's password changed. */
    synchronized JsonObject changePassword(String token, JsonObject body) {
        JsonObject user = signedIn(token);
        String fresh = text(body, "new_password");
        if (!hash(text(body, "old_password")).equals(user.get("password_sha256").getAsString())) {
            throw new Refusal(400, "incorrect_password", "The current password is incorrect.");
        }
        if (fresh.isEmpty() || !fresh.equals(text(body, "confirm_password"))) {
            throw new Refusal(400, "password_mismatch", "The new passwords do not match.");
        }
        user.addProperty("password_sha256", hash(fresh));
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Password changed.");
        return answer;
    }

    /** delete_user (DELETE): the session's account and all its sessions removed. */
    synchronized JsonObject delete(String token) {
        JsonObject user = signedIn(token);
        int id = user.get("id").getAsInt();
        users.remove(user);
        sessions.values().removeIf(v -> v == id);
        JsonObject answer = profileOf(user);
        return answer;
    }

    /** The id of the session's account; refused (401) without a session. */
    synchronized int userId(String token) {
        return signedIn(token).get("id").getAsInt();
    }

    /** get_countries: the countries the store sells to, with their states. */
    JsonArray countries() {
        return countries.deepCopy();
    }

    private static JsonObject profileOf(JsonObject user) {
        JsonObject profile = new JsonObject();
        profile.add("id", user.get("id").deepCopy());
        profile.add("email", user.get("email").deepCopy());
        return profile;
    }

    /** The points balance of the account with this id (0 for none). */
    synchronized int pointsBalance(int id) {
        for (JsonElement u : users) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("id").getAsInt() == id) return user.get("ams_rewards_points_balance").getAsInt();
        }
        return 0;
    }
}
