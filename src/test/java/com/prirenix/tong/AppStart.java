package com.prirenix.tong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The start runner: mvn -q test -Dtest=AppStart [-Dsteps=FILE]. Starts the stub server, launches the
 * app and prints each screen; with a steps file it performs each line first (click ID [N],
 * type ID TEXT, select ID POS, back, wait MS) and prints the screen after it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch().waitMs(500);
        System.out.println(app.screen());
        String steps = System.getProperty("steps");
        List<String> lines = steps == null ? List.of() : Files.readAllLines(Paths.get(steps));
        for (String line : lines) {
            String[] word = line.trim().split(" ", 3);
            switch (word[0]) {
                case "click": app.click(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 0); break;
                case "type": app.type(word[1], word.length > 2 ? word[2] : ""); break;
                case "select": app.select(word[1], Integer.parseInt(word[2])); break;
                case "back": app.back(); break;
                case "wait": app.waitMs(Long.parseLong(word[1])); break;
                default: continue;
            }
            app.waitMs(300);
            System.out.println("> " + line.trim() + "\n" + app.screen());
        }
    }
}
