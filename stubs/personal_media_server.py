#!/usr/bin/env python3
"""
Stand-in for the user's personal Jellyfin and Plex media servers, which can't be had here.

It serves, on 127.0.0.1 only, exactly the requests PersonalServerManager makes of each server,
built from a folder of media files named at its start:

  Jellyfin  GET [/Users/<userId>]/Items?...&Limit=N     (token in the X-Emby-Token header)
            GET /Items/<id>/Images/Primary|Backdrop?api_key=<token>
            GET /Videos/<id>/stream?static=true&api_key=<token>
  Plex      GET /library/recentlyAdded?X-Plex-Token=<token>
            GET /library/metadata/<key>/thumb|art/<t>?X-Plex-Token=<token>
            GET /library/parts/<key>/<t>/<file>?X-Plex-Token=<token>

Each video file at the top of the folder is a movie ("Title (2004).mp4" gives the title and
year; a "<name>.txt" beside it is the overview; "<name>.jpg|png" or "<name>-poster.*" the poster,
"<name>-backdrop.*" or "<name>-fanart.*" the backdrop). Each sub-folder holding videos is a
series. The runtime is read from the MP4 header. A missing or wrong token gets 401. Streams and
images answer HEAD and single byte ranges (206), so players can seek and downloads can run.

    python3 stubs/personal_media_server.py --media DIR --token TOKEN [--user-id ID] [--port 8096]

The first line printed is the base URL it listens on (with --port 0 the system picks the port).
Python 3 standard library only.
"""
import argparse
import hashlib
import json
import mimetypes
import os
import re
import struct
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

VIDEO_EXT = {".mp4", ".m4v", ".mov", ".mkv", ".webm", ".avi"}
IMAGE_EXT = (".jpg", ".jpeg", ".png", ".webp")


def mp4_duration_seconds(path):
    """Reads moov/mvhd of an MP4/MOV file; 0 when there is none."""
    try:
        with open(path, "rb") as f:
            end = os.path.getsize(path)
            pos, limit = 0, end
            while pos + 8 <= limit:
                f.seek(pos)
                size, kind = struct.unpack(">I4s", f.read(8))
                header = 8
                if size == 1:
                    size = struct.unpack(">Q", f.read(8))[0]
                    header = 16
                elif size == 0:
                    size = limit - pos
                if size < header:
                    return 0
                if kind == b"moov":
                    pos, limit = pos + header, pos + size
                    continue
                if kind == b"mvhd":
                    version = f.read(1)[0]
                    f.read(3)
                    if version == 1:
                        f.read(16)
                        scale, duration = struct.unpack(">IQ", f.read(12))
                    else:
                        f.read(8)
                        scale, duration = struct.unpack(">II", f.read(8))
                    return duration / scale if scale else 0
                pos += size
    except (OSError, struct.error, IndexError):
        pass
    return 0


def sidecar(folder, stem, suffixes):
    for suffix in suffixes:
        for ext in IMAGE_EXT:
            candidate = os.path.join(folder, stem + suffix + ext)
            if os.path.isfile(candidate):
                return candidate
    return None


class Library:
    """The items of the media folder, read again on every listing."""

    def __init__(self, root):
        self.root = os.path.abspath(root)

    def items(self):
        found = []
        for name in sorted(os.listdir(self.root)):
            path = os.path.join(self.root, name)
            stem, ext = os.path.splitext(name)
            if os.path.isfile(path) and ext.lower() in VIDEO_EXT:
                found.append(self._item(name, stem, path, "Movie"))
            elif os.path.isdir(path) and any(
                os.path.splitext(n)[1].lower() in VIDEO_EXT for n in os.listdir(path)
            ):
                found.append(self._item(name, name, path, "Series"))
        for index, item in enumerate(found, start=1):
            item["key"] = str(index)
        return found

    def _item(self, name, stem, path, kind):
        match = re.match(r"^(.*?)\s*\((\d{4})\)\s*$", stem)
        title, year = (match.group(1), int(match.group(2))) if match else (stem, None)
        overview_path = os.path.join(self.root, stem + ".txt")
        overview = ""
        if os.path.isfile(overview_path):
            with open(overview_path, encoding="utf-8") as f:
                overview = f.read().strip()
        return {
            "id": hashlib.md5(name.encode("utf-8")).hexdigest(),
            "name": name,
            "title": title,
            "year": year,
            "type": kind,
            "path": path,
            "overview": overview,
            "seconds": mp4_duration_seconds(path) if kind == "Movie" else 0,
            "mtime": int(os.path.getmtime(path)),
            "poster": sidecar(self.root, stem, ("", "-poster")),
            "backdrop": sidecar(self.root, stem, ("-backdrop", "-fanart")),
        }


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    library = None
    token = ""
    user_id = ""

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))

    def do_HEAD(self):
        self.route(head=True)

    def do_GET(self):
        self.route(head=False)

    def route(self, head):
        parts = urlsplit(self.path)
        query = {k: v[0] for k, v in parse_qs(parts.query).items()}
        path = parts.path
        items = self.library.items()

        m = re.fullmatch(r"(?:/Users/([^/]+))?/Items", path)
        if m:
            if self.headers.get("X-Emby-Token", query.get("api_key")) != self.token:
                return self.send_status(401)
            if m.group(1) is not None and m.group(1) != self.user_id:
                return self.send_status(404)
            return self.send_json(self.jellyfin_items(items, query), head)

        m = re.fullmatch(r"/Items/([0-9a-f]+)/Images/(Primary|Backdrop)", path)
        if m:
            if query.get("api_key") != self.token:
                return self.send_status(401)
            item = next((i for i in items if i["id"] == m.group(1)), None)
            image = item and item["poster" if m.group(2) == "Primary" else "backdrop"]
            return self.send_file(image, head)

        m = re.fullmatch(r"/Videos/([0-9a-f]+)/stream", path)
        if m:
            if query.get("api_key") != self.token:
                return self.send_status(401)
            item = next((i for i in items if i["id"] == m.group(1) and i["type"] == "Movie"), None)
            return self.send_file(item and item["path"], head)

        if path.startswith("/library/"):
            if query.get("X-Plex-Token", self.headers.get("X-Plex-Token")) != self.token:
                return self.send_status(401)
            if path == "/library/recentlyAdded":
                return self.send_json(self.plex_recently_added(items), head)
            m = re.fullmatch(r"/library/metadata/(\d+)/(thumb|art)/\d+", path)
            if m:
                item = next((i for i in items if i["key"] == m.group(1)), None)
                return self.send_file(item and item["poster" if m.group(2) == "thumb" else "backdrop"], head)
            m = re.fullmatch(r"/library/parts/(\d+)/\d+/[^/]+", path)
            if m:
                item = next((i for i in items if i["key"] == m.group(1) and i["type"] == "Movie"), None)
                return self.send_file(item and item["path"], head)
        self.send_status(404)

    def jellyfin_items(self, items, query):
        types = set(query.get("IncludeItemTypes", "Movie,Series").split(","))
        chosen = [i for i in items if i["type"] in types]
        total = len(chosen)
        if query.get("Limit", "").isdigit():
            chosen = chosen[: int(query["Limit"])]
        out = []
        for i in chosen:
            entry = {"Id": i["id"], "Name": i["title"], "Type": i["type"], "Overview": i["overview"], "Genres": []}
            if i["year"]:
                entry["ProductionYear"] = i["year"]
            if i["seconds"]:
                entry["RunTimeTicks"] = int(i["seconds"] * 10_000_000)
            out.append(entry)
        return {"Items": out, "TotalRecordCount": total, "StartIndex": 0}

    def plex_recently_added(self, items):
        out = []
        for i in sorted(items, key=lambda x: -x["mtime"]):
            meta = {
                "ratingKey": i["key"],
                "key": "/library/metadata/%s" % i["key"],
                "type": "movie" if i["type"] == "Movie" else "show",
                "title": i["title"],
                "summary": i["overview"],
                "addedAt": i["mtime"],
            }
            if i["year"]:
                meta["year"] = i["year"]
            if i["poster"]:
                meta["thumb"] = "/library/metadata/%s/thumb/%d" % (i["key"], i["mtime"])
            if i["backdrop"]:
                meta["art"] = "/library/metadata/%s/art/%d" % (i["key"], i["mtime"])
            if i["type"] == "Movie":
                meta["duration"] = int(i["seconds"] * 1000)
                meta["Media"] = [{"Part": [{
                    "key": "/library/parts/%s/%d/%s" % (i["key"], i["mtime"], re.sub(r"[^\w.-]", "_", i["name"])),
                    "size": os.path.getsize(i["path"]),
                }]}]
            out.append(meta)
        return {"MediaContainer": {"size": len(out), "Metadata": out}}

    def send_status(self, code):
        body = ("%d\n" % code).encode()
        self.send_response(code)
        self.send_header("Content-Type", "text/plain")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def send_json(self, data, head):
        body = json.dumps(data).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if not head:
            self.wfile.write(body)

    def send_file(self, path, head):
        if not path or not os.path.isfile(path):
            return self.send_status(404)
        size = os.path.getsize(path)
        start, end, code = 0, size - 1, 200
        wanted = self.headers.get("Range")
        if wanted:
            m = re.fullmatch(r"bytes=(\d*)-(\d*)", wanted.strip())
            if not m or (m.group(1) == "" and m.group(2) == ""):
                return self.send_range_error(size)
            if m.group(1) == "":
                start = max(0, size - int(m.group(2)))
            else:
                start = int(m.group(1))
                if m.group(2) != "":
                    end = min(int(m.group(2)), size - 1)
            if start >= size or start > end:
                return self.send_range_error(size)
            code = 206
        self.send_response(code)
        self.send_header("Content-Type", mimetypes.guess_type(path)[0] or "application/octet-stream")
        self.send_header("Accept-Ranges", "bytes")
        self.send_header("Content-Length", str(end - start + 1))
        if code == 206:
            self.send_header("Content-Range", "bytes %d-%d/%d" % (start, end, size))
        self.end_headers()
        if head:
            return
        with open(path, "rb") as f:
            f.seek(start)
            left = end - start + 1
            try:
                while left > 0:
                    chunk = f.read(min(65536, left))
                    if not chunk:
                        break
                    self.wfile.write(chunk)
                    left -= len(chunk)
            except (BrokenPipeError, ConnectionResetError):
                pass

    def send_range_error(self, size):
        self.send_response(416)
        self.send_header("Content-Range", "bytes */%d" % size)
        self.send_header("Content-Length", "0")
        self.end_headers()


def main():
    parser = argparse.ArgumentParser(description="Personal Jellyfin/Plex stand-in on 127.0.0.1")
    parser.add_argument("--media", required=True, help="folder of media files")
    parser.add_argument("--token", required=True, help="token the app must send")
    parser.add_argument("--user-id", default="", help="Jellyfin user id accepted under /Users/<id>")
    parser.add_argument("--port", type=int, default=8096)
    args = parser.parse_args()
    if not os.path.isdir(args.media):
        parser.error("no such folder: %s" % args.media)
    Handler.library = Library(args.media)
    Handler.token = args.token
    Handler.user_id = args.user_id
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("http://127.0.0.1:%d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
