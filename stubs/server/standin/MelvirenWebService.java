package standin;

import java.io.IOException;

/**
 * Stand-in for the Melviren web SDK pages: terms, notice, FAQ, inquiry, rookie guide, event list,
 * popup notice and cross promotion, as small HTML pages for the games of stubs/data/sdk_config, and
 * the popup notice / cross promotion "exist" checks (JSON with ReturnCode and ReturnURL). The pages
 * link the SDK's palmpleui:// screens; the inquiry form ends on a URL with isSuccess=true, or false
 * when it was sent empty.
 */
public final class MelvirenWebService implements StandInServer.Service {
    private static final String[][] TERMS = {{"termsOfUse", "이용약관"}, {"privacyPolicy", "개인정보 취급방침"},
            {"locationService", "위치정보 이용약관"}, {"csPolicy", "운영정책"}};

    public String[] hosts() {
        return new String[] {"sdkwebapi.sdkhost.example", "qa-sdkwebapi.sdkhost.example"};
    }

    public void handle(StandInServer.Request r) throws IOException {
        String[] p = r.path.substring(1).split("/");
        String base = "http://" + r.host + ":" + r.exchange.getLocalAddress().getPort();
        if (p.length == 2 && p[0].equals("terms")) {
            for (String[] t : TERMS) {
                if (t[0].equals(p[1])) {
                    page(r, t[1], "<p>" + t[1] + " 본문입니다.</p>");
                    return;
                }
            }
        } else if (p.length == 5 && p[2].equals("exist") && (p[0] + "/" + p[1]).matches("notice/popup|promotion/view") && known(p[3])) {
            String view = p[0].equals("notice") ? "/notice/popup/view/" : "/promotion/page/";
            r.reply(200, "application/json", "{\"ReturnCode\":\"0\",\"ReturnURL\":\"" + base + view + p[3] + "/" + p[4] + "\"}");
            return;
        } else if (p.length == 5 && p[2].equals("exist")) {
            r.reply(200, "application/json", "{\"ReturnCode\":\"1\",\"ReturnURL\":\"\"}");
            return;
        } else if (p.length == 5 && r.path.startsWith("/notice/popup/view/") && known(p[3])) {
            page(r, "팝업 공지", "<p>" + p[3] + " 공지입니다.</p><a href=\"palmpleui://web/gamenews\">공지사항 보기</a>");
            return;
        } else if (p.length == 4 && p[0].equals("promotion") && p[1].equals("page") && known(p[2])) {
            page(r, "추천 게임", "<a href=\"palmplewebs://play.example/store\">다른 게임 보기</a>");
            return;
        } else if (p.length == 2 && p[0].equals("notice") && known(p[1])) {
            page(r, "공지사항", "<ul><li>" + p[1] + " 업데이트 안내</li></ul><a href=\"palmpleui://web/event\">이벤트</a>");
            return;
        } else if (p.length == 2 && p[0].equals("faq") && known(p[1])) {
            page(r, "FAQ", "<dl><dt>닉네임을 바꿀 수 있나요?</dt><dd>설정에서 한 번 바꿀 수 있습니다.</dd></dl>"
                    + "<a href=\"palmpleui://web/inquiry\">문의하기</a> <a href=\"palmpleui://profile/setting\">설정</a>");
            return;
        } else if (p.length == 2 && p[0].equals("inquiry") && known(p[1])) {
            page(r, "문의하기", "<form method=\"post\" action=\"/inquiry/" + p[1] + "/send\"><textarea name=\"text\"></textarea>"
                    + "<button>보내기</button></form><a href=\"/inquiry/" + p[1] + "/done?isSuccess=cancel\">취소</a>");
            return;
        } else if (p.length == 3 && p[0].equals("inquiry") && p[2].equals("send") && known(p[1])) {
            String text = r.params.getOrDefault("text", "").trim();
            r.exchange.getResponseHeaders().add("Location", base + "/inquiry/" + p[1] + "/done?isSuccess=" + !text.isEmpty());
            r.reply(302, "text/plain", "");
            return;
        } else if (p.length == 3 && p[0].equals("inquiry") && p[2].equals("done")) {
            page(r, "문의하기", "<p>" + r.params.get("isSuccess") + "</p>");
            return;
        } else if (p.length == 2 && p[0].equals("rookieguide") && known(p[1])) {
            page(r, "초보자 가이드", "<ol><li>알을 부화시키세요.</li><li>드래곤을 키우세요.</li></ol>");
            return;
        } else if (p.length == 4 && p[0].equals("event") && p[1].equals("list") && SdkConfigService.marketGameIds().contains(p[2])) {
            page(r, "이벤트", "<ul><li>" + p[2] + " 출석 이벤트</li></ul><a href=\"palmpleui://web/rookieguide\">초보자 가이드</a>");
            return;
        }
        r.reply(404, "text/html", "<html><body>404</body></html>");
    }

    /** A game id that a config file of stubs/data/sdk_config names. */
    private static boolean known(String gameId) {
        return SdkConfigService.gameIds().contains(gameId);
    }

    private static void page(StandInServer.Request r, String title, String body) throws IOException {
        r.reply(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>");
    }
}
