/*
 * Maps a page host to a script provider and loads that provider's javascript: URL into a WebView.
 * A static initializer reads the InjectorHost annotation from the nested provider class, creates
 * it by reflection and registers it under the annotated host, so the table is filled once when the
 * class is initialised. inject looks the host up and does nothing when no provider is registered
 * for it.
 */
package com.tormeren.dratatro.ui.web;

import android.webkit.WebView;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

/**
 * 注入JavaScript脚本到网页
 */
public final class ScriptInjector {

    /**
     * Runtime retention is required because the static initializer reads the host through
     * reflection.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface InjectorHost {
        /** 属性：需要匹配的域名 */
        String host();
    }

    /**
     * 脚本提供者
     */
    public interface ScriptProvider {
        /**
         * @return 一条可用的 JavaScript 脚本
         */
        default String getScript() {
            // The default script evaluates to undefined, so loading it leaves the page unchanged.
            return "javascript:void(0)";
        }
    }

    /** 域名到脚本注入器的映射表 */
    private static final HashMap<String, ScriptProvider> injectors = new HashMap<>();

    static {
        // Any reflection failure is only printed, which leaves the map empty and turns every
        // inject call into a no-op.
        try {
            // 获取 HostScriptInjector 的 Class
            Class<HostScriptInjector> cls = HostScriptInjector.class;

            // 获取 InjectorHost 注解
            InjectorHost host = cls.getAnnotation(InjectorHost.class);

            // 确保注解不为空 且 map中不存在已加入的注入器
            if (host != null && !injectors.containsKey(host.host())) {
                // newInstance relies on the nested class's implicit no-argument constructor.
                injectors.put(host.host(), cls.newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向目标网页注入脚本
     */
    public static void inject(String host, WebView webView) {
        // Lookup is an exact string match against the annotated host, so a subdomain or different
        // casing finds no provider.
        ScriptProvider si = injectors.get(host);
        if (null != si) {
            // Loading a javascript: URL runs the script in the page currently shown by the
            // WebView.
            webView.loadUrl(si.getScript());
        }
    }

    /**
     * 针对于来源网页为m.4399er.com的脚本注入器
     */
    @InjectorHost(host = "m.4399er.com")
    static class HostScriptInjector implements ScriptProvider {
        @Override
        public final String getScript() {
            // The two try blocks are independent, so a missing element in one does not stop the
            // other: the first wraps the play button so erge.onPlayClick receives a call to the
            // old handler, the second removes the share popup and sends the page's share globals
            // as JSON to erge.onShare, with failures reported through erge.log.
            return "javascript:try{" +
                    "   var btn_play = document.getElementById('vj-btn-play-b');" +
                    "   var old_onclick = btn_play.onclick;" +
                    "   btn_play.onclick=function(){" +
                    "erge.onPlayClick('javascript:void(old_onclick())');" +
                    "};" +
                    "}catch(err){" +
                    "    erge.log('erge inject error:'+err.message);" +
                    "}" +
                    "try{" +
                    "   document.getElementById('j-pop_share').remove();" +
                    "   var share = document.getElementById('j-btn_share');" +
                    "   share.onclick = function(){" +
                    "      var opt={url:share_url, title:article_title, content:share_content, pic:share_img};" +
                    "      erge.onShare(JSON.stringify(opt));" +
                    "   };" +
                    "}catch(err){" +
                    "    erge.log('erge inject error:'+err.message);" +
                    "}";
        }
    }
}
