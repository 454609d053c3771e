// Replacement for the app's backend, for tests and the start; not app code.
package server;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static server.Reply.obj;

/** Login, registration, password, mobile verification, settings and family profiles. */
final class AccountApi {
    private static final String EMAIL = "[a-zA-Z0-9._-]+@[a-z0-9]+\\.+[a-z]+";
    private static final String MOBILE = "01[0125][0-9]{8}";

    private AccountApi() {
    }

    static Reply login(Call c) {
        String email = c.p("email").replace("#DEMO#", "");
        Store.User u = c.store.userByEmail(email);
        if (u == null || !u.password.equals(c.p("password"))) {
            return Reply.fail(c.t("Invalid email or password", "البريد الإلكتروني أو كلمة المرور غير صحيحة"));
        }
        Map<String, Object> data = Views.user(c, u, openSession(c, u), newUserLog(c, u));
        u.newlySubscribed = false;
        return Reply.ok(c.t("Logged in successfully", "تم تسجيل الدخول بنجاح"), data);
    }

    private static String openSession(Call c, Store.User u) {
        String token = c.store.randomHex(24);
        c.store.tokens.put(token, u.id);
        if (c.has("device_token")) {
            u.deviceToken = c.p("device_token");
        }
        return token;
    }

    private static long newUserLog(Call c, Store.User u) {
        long id = c.store.next();
        c.store.userLogs.put(id, u.id + " " + c.p("device") + " " + c.p("device_platform") + " "
                + c.p("device_type") + " " + c.p("app_version") + " api-version " + c.headers.getFirst("api-version"));
        return id;
    }

    static Reply register(Call c) {
        Store s = c.store;
        String email = c.p("email").toLowerCase();
        if (c.p("firstname").isEmpty() || c.p("lastname").isEmpty()) {
            return Reply.fail(c.t("Please enter your first and last name", "من فضلك أدخل الاسم الأول والأخير"));
        }
        if (!email.matches(EMAIL)) {
            return Reply.fail(c.t("Please enter a valid email", "من فضلك أدخل بريدا إلكترونيا صحيحا"));
        }
        if (c.p("password").length() < 6 || c.p("password").contains(" ")) {
            return Reply.fail(c.t("The password must have at least 6 characters and no spaces",
                    "يجب ألا تقل كلمة المرور عن 6 أحرف وبدون مسافات"));
        }
        if (!c.p("mobile").matches(MOBILE)) {
            return Reply.fail(c.t("Please enter a valid mobile number", "من فضلك أدخل رقم موبايل صحيح"));
        }
        Store.Area area = null;
        for (Store.Area a : s.areas) {
            area = a.id == c.id("area") ? a : area;
        }
        if (area == null) {
            return Reply.fail(c.t("Please choose your area", "من فضلك اختر منطقتك"));
        }
        for (Store.User other : s.users.values()) {
            if (other.email.equalsIgnoreCase(email)) {
                return Reply.fail(c.t("This email is already registered", "هذا البريد الإلكتروني مسجل بالفعل"));
            }
            if (other.mobile.equals(c.p("mobile"))) {
                return Reply.fail(c.t("This mobile number is already registered", "رقم الموبايل مسجل بالفعل"));
            }
        }
        String code = c.p("code").toUpperCase();
        Store.Promo promo = s.promos.get(code);
        Store.User referrer = referrer(s, code);
        if (!code.isEmpty() && referrer == null && !usable(promo, -1)) {
            return Reply.fail(c.t("The promo or referral code is not valid", "كود الخصم أو الدعوة غير صالح"));
        }
        Store.User u = new Store.User();
        u.id = s.users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        u.email = email;
        u.password = c.p("password");
        u.firstname = c.p("firstname");
        u.lastname = c.p("lastname");
        u.mobile = c.p("mobile");
        u.language = "ar".equals(c.p("language")) ? "ar" : "en";
        u.mobileVerified = 0;
        u.area = area.id;
        u.compound = c.p("compound");
        u.compoundId = c.has("compound_id") ? (int) c.id("compound_id") : null;
        u.covered = area.covered;
        u.createdOn = LocalDate.now();
        u.referralCode = (u.firstname.replaceAll("[^A-Za-z]", "") + "XX").substring(0, 3).toUpperCase() + u.id + "R";
        u.campaignId = c.has("campaign_id") ? c.p("campaign_id") : null;
        s.users.put(u.id, u);
        Store.Profile parent = new Store.Profile();
        parent.id = (int) s.next();
        parent.userId = u.id;
        parent.isParent = 1;
        parent.firstName = u.firstname;
        parent.lastName = u.lastname;
        parent.email = u.email;
        parent.mobile = u.mobile;
        parent.createdAt = LocalDateTime.now().withNano(0).format(Store.STAMP);
        parent.updatedAt = parent.createdAt;
        s.profiles.put(parent.id, parent);
        u.currentProfileId = parent.id;
        if (referrer != null) {
            u.referredBy = referrer.id;
            rewardReferral(s, u, referrer);
        } else if (promo != null) {
            applyPromo(s, u, promo);
        }
        Map<String, Object> data = Views.user(c, u, openSession(c, u), newUserLog(c, u));
        return Reply.ok(c.t("Welcome " + u.firstname + ", your account was created",
                "أهلا " + u.firstname + "، تم إنشاء حسابك"), data);
    }

    static Store.User referrer(Store s, String code) {
        for (Store.User u : s.users.values()) {
            if (!code.isEmpty() && code.equalsIgnoreCase(u.referralCode)) {
                return u;
            }
        }
        return null;
    }

    static boolean usable(Store.Promo promo, int userId) {
        return promo != null && promo.active && promo.usedBy.size() < promo.maxUses && !promo.usedBy.contains(userId);
    }

    static void applyPromo(Store s, Store.User u, Store.Promo promo) {
        promo.usedBy.add(u.id);
        s.addTx(u.id, u.currentProfileId, promo.credit, Store.TX_PROMO, "Promo code " + promo.code,
                "كود الخصم " + promo.code);
    }

    static void rewardReferral(Store s, Store.User newUser, Store.User referrer) {
        s.addTx(newUser.id, newUser.currentProfileId, s.config.referralUserBenefit, Store.TX_REFERRAL,
                "Referral gift", "هدية الدعوة");
        s.addTx(referrer.id, referrer.currentProfileId, s.config.referralPartnerBenefit, Store.TX_REFERRAL,
                "Your friend " + newUser.firstname + " joined", "انضم صديقك " + newUser.firstname);
    }

    static Reply logout(Call c) {
        c.store.tokens.remove(c.token);
        c.store.tokens.remove(c.p("token"));
        c.user.deviceToken = "";
        return Reply.ok(c.t("Logged out", "تم تسجيل الخروج"), null);
    }

    static Reply forgetPassword(Call c) {
        Store.User u = c.store.userByEmail(c.p("email"));
        if (u == null) {
            return Reply.fail(c.t("No account uses this email", "لا يوجد حساب بهذا البريد الإلكتروني"));
        }
        if (u.guest) {
            return Reply.fail(c.t("The demo account password cannot be reset", "لا يمكن تغيير كلمة مرور الحساب التجريبي"));
        }
        u.password = c.store.randomHex(4);
        // No mail is sent from this stub; the text with the new password is only kept in the
        // store's mails under the lower-cased address, which is the key BackendServer.lastMailTo
        // looks up.
        c.store.mails.put(u.email.toLowerCase(), "Your new password is " + u.password);
        return Reply.ok(c.t("A new password was sent to " + u.email, "تم إرسال كلمة مرور جديدة إلى " + u.email), null);
    }

    static Reply changePassword(Call c) {
        String newPassword = c.p("newPassword");
        if (c.user.guest) {
            return Reply.fail(c.t("The demo account password cannot be changed", "لا يمكن تغيير كلمة مرور الحساب التجريبي"));
        }
        if (!c.user.password.equals(c.p("oldPassword"))) {
            return Reply.fail(c.t("The old password is not correct", "كلمة المرور القديمة غير صحيحة"));
        }
        if (newPassword.length() < 6 || newPassword.contains(" ") || newPassword.equals(c.user.password)) {
            return Reply.fail(c.t("The new password must differ from the old one and have at least 6 characters",
                    "يجب أن تختلف كلمة المرور الجديدة عن القديمة وألا تقل عن 6 أحرف"));
        }
        c.user.password = newPassword;
        c.store.tokens.values().removeIf(id -> id == c.user.id);
        return Reply.ok(c.t("Your password was changed, please log in again",
                "تم تغيير كلمة المرور، من فضلك سجل الدخول مرة أخرى"), null);
    }

    /** Step 1 (mobile): sends a 5-digit code by SMS. Step 2 (mobile and code): verifies it. */
    static Reply mobileVerification(Call c) {
        Store.User u = c.user;
        String mobile = c.has("mobile") ? c.p("mobile") : u.mobile;
        if (!mobile.matches(MOBILE)) {
            return Reply.fail(c.t("Please enter a valid mobile number", "من فضلك أدخل رقم موبايل صحيح"));
        }
        for (Store.User other : c.store.users.values()) {
            if (other.id != u.id && other.mobile.equals(mobile)) {
                return Reply.fail(c.t("This mobile number is already registered", "رقم الموبايل مسجل بالفعل"));
            }
        }
        if (!c.has("code")) {
            u.pendingMobile = mobile;
            u.pendingMobileCode = c.store.randomDigits(5);
            // Unlike the real service, which the comment above says sends the code by SMS, this
            // stub sends nothing here; the code is only stored under the number in the store's
            // smsCodes, where BackendServer.lastOtpFor reads it back.
            c.store.smsCodes.put(mobile, u.pendingMobileCode);
            return Reply.ok(c.t("A verification code was sent to " + mobile, "تم إرسال كود التفعيل إلى " + mobile), null);
        }
        if (!mobile.equals(u.pendingMobile) || !c.p("code").equals(u.pendingMobileCode)) {
            return Reply.fail(c.t("The verification code is not correct", "كود التفعيل غير صحيح"));
        }
        u.mobile = mobile;
        u.mobileVerified = 1;
        u.pendingMobileCode = null;
        c.store.parentOf(u.id).mobile = mobile;
        return Reply.ok(c.t("Your mobile number was verified", "تم تفعيل رقم الموبايل"),
                obj("MobileIsVerified", 1, "mobile", mobile));
    }

    static Reply coveredAreas(Call c) {
        List<Object> areas = new ArrayList<>();
        for (Store.Area a : c.store.areas) {
            List<Object> compounds = new ArrayList<>();
            for (Store.Compound x : a.compounds) {
                compounds.add(obj("id", x.id, "compound", x.compound, "english_name", x.englishName));
            }
            areas.add(obj("id", a.id, "name", a.name, "arabic_name", a.arabicName, "is_covered", a.covered,
                    "compounds", compounds));
        }
        return Reply.ok("", areas);
    }

    static Reply checkCode(Call c) {
        String code = c.p("code").toUpperCase();
        Store.Promo promo = c.store.promos.get(code);
        if (usable(promo, -1)) {
            return Reply.ok(c.t("Valid promo code: " + promo.name, "كود خصم صالح: " + promo.nameAr), null);
        }
        Store.User referrer = referrer(c.store, code);
        if (referrer != null) {
            return Reply.ok(c.t("Valid referral code from " + referrer.firstname, "كود دعوة صالح من " + referrer.firstname), null);
        }
        return Reply.fail(c.t("This code is not valid", "هذا الكود غير صالح"));
    }

    static Reply campaignTracking(Call c) {
        if (!c.has("campaign_id") || !c.has("action_type_id")) {
            return Reply.fail("campaign_id and action_type_id are required");
        }
        c.store.campaignEvents.add(c.p("campaign_id") + ":" + c.p("action_type_id") + ":" + c.p("user_id"));
        return Reply.ok("", obj("count", c.store.campaignEvents.size()));
    }

    static Reply updateLanguage(Call c) {
        if (!c.p("language").matches("en|ar")) {
            return Reply.fail(c.t("Unknown language", "لغة غير معروفة"));
        }
        c.user.language = c.p("language");
        return Reply.ok("ar".equals(c.user.language) ? "تم تغيير اللغة" : "Language changed", null);
    }

    static Reply allowNotifications(Call c) {
        c.user.allowNotifications = "1".equals(c.p("is_allowed"));
        return Reply.ok("", obj("is_allowed", c.user.allowNotifications ? 1 : 0));
    }

    // ---- family profiles --------------------------------------------------------------------

    static Reply profiles(Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Profile p : c.store.profiles.values()) {
            if (p.userId == c.user.id && p.deletedAt == null) {
                list.add(Views.profile(p));
            }
        }
        return Reply.ok("", list);
    }

    private static Reply profileReply(boolean status, String message, Store.Profile p) {
        return Reply.json(200, obj("status", status, "message", message, "profile", p == null ? null : Views.profile(p)));
    }

    static Reply addProfile(Call c) {
        if (!c.has("first_name")) {
            return profileReply(false, c.t("Please enter the first name", "من فضلك أدخل الاسم الأول"), null);
        }
        for (Store.Profile p : c.store.profiles.values()) {
            if (p.userId == c.user.id && p.firstName.equalsIgnoreCase(c.p("first_name"))
                    && c.p("last_name").equalsIgnoreCase(String.valueOf(p.lastName))) {
                return p.deletedAt != null
                        ? profileReply(false, c.t("This profile was deleted before, do you want to restore it?",
                                "تم حذف هذا الملف من قبل، هل تريد استعادته؟"), p)
                        : profileReply(false, c.t("This profile already exists", "هذا الملف موجود بالفعل"), null);
            }
        }
        Store.Profile p = new Store.Profile();
        p.id = (int) c.store.next();
        p.userId = c.user.id;
        p.createdAt = LocalDateTime.now().withNano(0).format(Store.STAMP);
        c.store.profiles.put(p.id, p);
        String error = applyDetails(c, p);
        if (error != null) {
            c.store.profiles.remove(p.id);
            return profileReply(false, error, null);
        }
        return profileReply(true, c.t("Profile added", "تمت إضافة الملف"), p);
    }

    /** Copies the sent details onto a profile; the parent's name, email and mobile stay as they are. */
    private static String applyDetails(Call c, Store.Profile p) {
        if (c.has("gender") && !c.p("gender").matches("male|female")) {
            return c.t("Gender must be male or female", "النوع يجب أن يكون ذكر أو أنثى");
        }
        if (c.has("birth_date")) {
            try {
                LocalDate.parse(c.p("birth_date"), DateTimeFormatter.ofPattern("d-M-yyyy"));
            } catch (RuntimeException e) {
                return c.t("Invalid birth date", "تاريخ الميلاد غير صحيح");
            }
        }
        if (p.isParent == 0) {
            p.firstName = c.has("first_name") ? c.p("first_name") : p.firstName;
            p.lastName = c.has("last_name") ? c.p("last_name") : p.lastName;
            p.email = c.has("email") ? c.p("email") : p.email;
            p.mobile = c.has("mobile") ? c.p("mobile") : p.mobile;
        }
        p.gender = c.has("gender") ? c.p("gender") : p.gender;
        p.birthDate = c.has("birth_date") ? c.p("birth_date") : p.birthDate;
        if (c.has("image")) {
            String path = "/images/profile-" + p.id + "-" + c.store.next() + ".jpg";
            c.store.images.put(path, Base64.getMimeDecoder().decode(c.p("image")));
            p.photo = c.server.root() + path.substring(1);
        }
        p.updatedAt = LocalDateTime.now().withNano(0).format(Store.STAMP);
        return null;
    }

    static Reply updateProfile(Call c) {
        Store.Profile p = c.ownProfile(c.id("profile_id"));
        if (p == null) {
            return profileReply(false, c.t("Profile not found", "الملف غير موجود"), null);
        }
        String error = applyDetails(c, p);
        return error != null ? profileReply(false, error, null)
                : profileReply(true, c.t("Profile updated", "تم تحديث الملف"), p);
    }

    static Reply deleteProfile(Call c) {
        Store.Profile p = c.ownProfile(c.id("profile_id"));
        if (p == null) {
            return Reply.fail(c.t("Profile not found", "الملف غير موجود"));
        }
        if (p.isParent == 1 || p.id == c.headerProfile() || p.id == c.user.currentProfileId) {
            return Reply.fail(c.t("The main or the current profile cannot be deleted", "لا يمكن حذف الملف الرئيسي أو الحالي"));
        }
        p.deletedAt = LocalDateTime.now().withNano(0).format(Store.STAMP);
        return Reply.ok(c.t("Profile deleted", "تم حذف الملف"), null);
    }

    static Reply restoreProfile(Call c) {
        Store.Profile p = c.store.profiles.get((int) c.id("profile_id"));
        if (p == null || p.userId != c.user.id || p.deletedAt == null) {
            return Reply.fail(c.t("No deleted profile to restore", "لا يوجد ملف محذوف لاستعادته"));
        }
        p.deletedAt = null;
        String error = applyDetails(c, p);
        return error != null ? Reply.fail(error) : Reply.ok(c.t("Profile restored", "تمت استعادة الملف"), Views.profile(p));
    }

    static Reply switchProfile(Call c) {
        Store.Profile p = c.ownProfile(c.id("profile_id"));
        if (p == null) {
            return Reply.fail(c.t("Profile not found", "الملف غير موجود"));
        }
        c.user.currentProfileId = p.id;
        return Reply.ok(c.t("Switched to " + p.firstName, "تم التبديل إلى " + p.firstName), Views.profile(p));
    }
}
