#!/usr/bin/env python3
"""Stand-in for the account and subscription server (Python 3, standard library only).

It listens on 127.0.0.1:8787, the address in the app's tito_server_url string resource, and
answers every /api/app/... request (the subscription check and the library sync) that the
subscription is not active, whatever token it gets: HTTP 403 with
{"ok": false, "error": "subscription_inactive", "data": {"active": false}}.
It issues no sessions or tokens. Start: python3 stubs/subscription_server.py [port]
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse


class Handler(BaseHTTPRequestHandler):
    def _answer(self):
        url = urlparse(self.path)
        if not url.path.startswith("/api/app/"):
            self._send(404, {"ok": False, "error": "not_found"})
            return
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        app_id = parse_qs(url.query).get("appId", [""])[0]
        if not app_id and body:
            try:
                app_id = json.loads(body).get("appId", "")
            except (ValueError, AttributeError):
                app_id = ""
        self._send(403, {"ok": False, "error": "subscription_inactive",
                         "data": {"active": False, "appId": app_id}})

    def _send(self, status, payload):
        data = json.dumps(payload).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    do_GET = _answer
    do_POST = _answer


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8787
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"subscription stand-in on http://127.0.0.1:{port}")
    server.serve_forever()
