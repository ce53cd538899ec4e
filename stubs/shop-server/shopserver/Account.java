/* Stand-in for the shop's server (stubs/shop-server): sign-in, account, regions, uploads, follows and chat. */
package shopserver;

final class Account {
    private Account() {
    }

    static void register(Routes routes) {
        routes.on("upload/uploadQinuiCloud", req -> {
            req.user();
            byte[] file = req.files.get("file");
            if (file == null) {
                return Api.fail("请选择图片");
            }
            return Api.ok(req.pic(Pictures.keep(file)));
        });
    }
}
