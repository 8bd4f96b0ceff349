package org.vv.business;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the riddles of one category. Each line of assets/&lt;file&gt; is "question#answer"; the
 * file is read from the class path, where an APK's assets can be reached without a Context.
 */
public class DataService {

    public List<Map<String, String>> getList(String file) {
        List<Map<String, String>> list = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                DataService.class.getResourceAsStream("/assets/" + file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] qa = line.split("#", 2);
                Map<String, String> map = new HashMap<>();
                map.put("q", qa[0]);
                map.put("a", qa[1]);
                list.add(map);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
