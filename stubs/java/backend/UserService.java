package backend;

/**
 * normal/NormalUserService.asmx: accounts, logins and profiles.
 */
class UserService extends Service {
    @Override
    String call(String method, Req req) throws Exception {
        switch (method) {
            default:
                return unknown(method);
        }
    }
}
