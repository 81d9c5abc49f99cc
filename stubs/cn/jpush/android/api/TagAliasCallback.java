// Stand-in for the push SDK's TagAliasCallback, written for this app: gets the result of
// JPushInterface.setAlias. Code 0 means the alias is set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
