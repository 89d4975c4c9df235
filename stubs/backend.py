#!/usr/bin/env python3
"""Stand-in for the app's cloud backend, which can't be had.

Usage: backend.py PORT [DATA_FILE]; port 0 takes a free one, and the port is printed. It answers
the client stubs, and serves zips/ also as an HTTP proxy, since the app names their host.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
THEMES = "/_ah/api/combinedthemeendpoint/v1/"
VERSION = "/_ah/api/appversionendpoint/v1/appversion/"
ZIPS = "/zooper/zips/"

with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(HERE, "themes.json")) as f:
    data = json.load(f)


class Handler(BaseHTTPRequestHandler):
    def path_only(self):
        return unquote(urlsplit(self.path).path)

    def reply(self, status, body=b"", kind="application/json"):
        if isinstance(body, dict):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        path = self.path_only()
        if path == THEMES + "getSyncDataZooper":
            return self.reply(200, {"items": data["themes"]})
        if path.startswith(VERSION):
            return self.reply(200, {"minVersionRequired": data["minVersionRequired"]})
        file = os.path.join(HERE, "zips", os.path.basename(path))
        if path.startswith(ZIPS) and os.path.isfile(file):
            with open(file, "rb") as f:
                return self.reply(200, f.read(), "application/octet-stream")
        self.reply(404, {"error": {"code": 404, "message": "Not found: " + path}})

    def do_POST(self):
        path = self.path_only()
        if path.startswith(THEMES + "updateSingleDataPointZooper/"):
            theme_id, data_id, value = path.split("/")[-3:]
            for theme in data["themes"]:
                if str(theme["themeID"]) == theme_id:
                    theme.setdefault("dataPoints", {})[data_id] = int(value)
                    return self.reply(204)
        self.reply(404, {"error": {"code": 404, "message": "No such theme: " + path}})


server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print(server.server_port, flush=True)
server.serve_forever()
