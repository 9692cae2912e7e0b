/*
 * Stand-in for the shop's backend (test support, not part of the app): manual start.
 *
 *   java -cp <classes>:<jackson jars> stub.backend.Main                 start on 127.0.0.1:443 and block
 *   java ... stub.backend.Main --write-settings <file> [base]          write the settings document
 *                                                                      (e.g. as the json/settings.json asset)
 */
package stub.backend;

import java.io.File;
import java.nio.file.Files;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        if (args.length >= 2 && args[0].equals("--write-settings")) {
            String base = args.length >= 3 ? args[2] : "https://127.0.0.1";
            File out = new File(args[1]);
            if (out.getAbsoluteFile().getParentFile() != null) out.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(out.toPath(), Json.MAPPER.writerWithDefaultPrettyPrinter()
                .writeValueAsBytes(SettingsHandler.buildDocument(base)));
            System.out.println("wrote " + out);
            return;
        }
        String base = StubServer.start();
        System.out.println("stand-in backend listening at " + base + " (keystore " + Tls.keystoreFile() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
        Thread.currentThread().join();
    }
}
