package org.talnonix.rest.client.config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.talnonix.logging.LoggingUtils;

public class LoggingFilterHelper {

    /**
     * A Keystone token is the path segment that follows "tokens/".
     */
    private static final Pattern TOKEN_PATTERN = Pattern.compile("tokens/([^/?#]+)");

    /**
     * Gives the path back with its token masked; a path without one is returned unchanged.
     */
    public static String maskPath(String path) {
        final Matcher matcher = TOKEN_PATTERN.matcher(path);
        if (!matcher.find()) {
            return path;
        }
        return path.substring(0, matcher.start(1)) + LoggingUtils.maskPartially(matcher.group(1))
                + path.substring(matcher.end(1));
    }
}
