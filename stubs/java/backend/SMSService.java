// Part of the stand-in for the app's web service (see Backend.java): runs on this machine only.
package backend;

import java.util.Random;

/**
 * normal/NormalSMSService.asmx: verification codes by SMS. Its SMS gateway is a stand-in: it
 * prints the message it would send and keeps the code in Store.smsCodes.
 */
class SMSService extends Service {
    private final Random random = new Random();

    @Override
    String call(String method, Req req) throws Exception {
        if (method.equals("GetSmsCode")) {
            // type 0: registration, 1: password reset (the mobile must have an account)
            String mobile = req.dec("mobile").trim();
            int type = req.integer("type");
            if (!mobile.matches("1\\d{10}") || type != 0 && type != 1) {
                return fail("手机号码不正确 / Wrong mobile number");
            }
            if (type == 1 && UserService.accounts(req.store, -1, true, mobile).isEmpty()) {
                return fail(UserService.NO_ACCOUNT);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            req.store.smsCodes.put(mobile + "|" + type, code);
            System.out.println("SMS to " + mobile + ": verification code " + code);
            return ok("");
        }
        return unknown(method);
    }
}
