#!/usr/bin/env python3
"""
Stand-in smart TV for casting, on 127.0.0.1 only; not a real TV. It answers SSDP searches for a
DLNA renderer and an LG webOS TV, serves the UPnP description with an AVTransport control URL and
keeps the transport state its SOAP actions set, and runs an LG webOS (SSAP) websocket that pairs
by prompt (accepted at once), remembers the client keys it issued, and opens the page it is asked
to by fetching it. It prints everything it receives. Python 3 standard library only.

    python3 stubs/tv_standin.py [--ssdp-port 1900] [--http-port 49152] [--lg-port 3000] [--name NAME]

The app reaches it when its cast manager's ssdpAddress is 127.0.0.1:<ssdp-port>, its lgWebOsPort
is <lg-port>, and the phone's Wi-Fi address is 127.0.0.1.
"""
import argparse
import base64
import hashlib
import html
import json
import re
import secrets
import socket
import struct
import threading
import urllib.request
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from socketserver import StreamRequestHandler, ThreadingTCPServer

HOST = "127.0.0.1"
AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1"
LG_TARGET = "urn:lge-com:service:webos-second-screen:1"
args = None
transport = {"uri": "", "state": "NO_MEDIA_PRESENT", "position": "00:00:00"}
issued_keys = set()


def log(*parts):
    print(*parts, flush=True)


def ssdp_loop():
    udp = socket.socket(socket.AF_INET, socket.SOCK_DGRAM)
    udp.bind((HOST, args.ssdp_port))
    location = f"http://{HOST}:{args.http_port}/description.xml"
    while True:
        data, sender = udp.recvfrom(2048)
        text = data.decode("utf-8", "replace")
        st = re.search(r"^ST:\s*(.+?)\s*$", text, re.M | re.I)
        log(f"SSDP from {sender[0]}:{sender[1]}: {text.splitlines()[0]} ST={st.group(1) if st else '-'}")
        if not text.startswith("M-SEARCH") or not st:
            continue
        wanted = st.group(1)
        for target in (AV_TRANSPORT, LG_TARGET):
            if wanted in (target, "ssdp:all"):
                reply = (f"HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: {location}\r\n"
                         f"SERVER: Linux/1.0 UPnP/1.0 stand-in/1.0\r\nST: {target}\r\nUSN: uuid:standin-tv::{target}\r\n\r\n")
                udp.sendto(reply.encode(), sender)


class TvHttp(BaseHTTPRequestHandler):
    def log_message(self, *a):
        pass

    def send_xml(self, code, body):
        data = body.encode()
        self.send_response(code)
        self.send_header("Content-Type", 'text/xml; charset="utf-8"')
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        log(f"HTTP GET {self.path}")
        if self.path != "/description.xml":
            return self.send_xml(404, "")
        self.send_xml(200, f"""<?xml version="1.0"?>
<root xmlns="urn:schemas-upnp-org:device-1-0"><device>
<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>
<friendlyName>{html.escape(args.name)}</friendlyName><manufacturer>LG Electronics</manufacturer>
<modelName>stand-in</modelName><UDN>uuid:standin-tv</UDN>
<serviceList><service><serviceType>{AV_TRANSPORT}</serviceType><serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>
<controlURL>/upnp/control/AVTransport1</controlURL><eventSubURL>/upnp/event/AVTransport1</eventSubURL>
<SCPDURL>/AVTransport.xml</SCPDURL></service></serviceList></device></root>""")

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8", "replace")
        action = (self.headers.get("SOAPACTION") or "").strip('"').rpartition("#")[2]
        log(f"HTTP POST {self.path} SOAPACTION={action}\n  {body}")
        if self.path != "/upnp/control/AVTransport1":
            return self.send_xml(404, "")
        arg = lambda name: html.unescape((re.search(f"<{name}>(.*?)</{name}>", body, re.S) or [None, ""])[1])
        if action == "SetAVTransportURI":
            transport.update(uri=arg("CurrentURI"), state="STOPPED", position="00:00:00")
        elif action == "Play" and transport["uri"]:
            transport["state"] = "PLAYING"
        elif action == "Pause" and transport["state"] == "PLAYING":
            transport["state"] = "PAUSED_PLAYBACK"
        elif action == "Stop" and transport["uri"]:
            transport["state"] = "STOPPED"
        elif action == "Seek" and transport["uri"]:
            transport["position"] = arg("Target")
        else:
            log(f"  refused: {action} in state {transport['state']}")
            return self.send_xml(500, f"""<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body><s:Fault>
<faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError xmlns="urn:schemas-upnp-org:control-1-0">
<errorCode>701</errorCode><errorDescription>Transition not available</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>""")
        log(f"  transport now {transport}")
        self.send_xml(200, f"""<s:Envelope xmlns:s="http://schemas.xmlsoap.org/soap/envelope/"><s:Body>
<u:{action}Response xmlns:u="{AV_TRANSPORT}"/></s:Body></s:Envelope>""")


class LgSocket(StreamRequestHandler):
    def handle(self):
        headers = {}
        request_line = self.rfile.readline().decode().strip()
        while (line := self.rfile.readline().decode().strip()):
            name, _, value = line.partition(":")
            headers[name.strip().lower()] = value.strip()
        log(f"LG websocket: {request_line}")
        key = headers.get("sec-websocket-key", "")
        accept = base64.b64encode(hashlib.sha1((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").encode()).digest()).decode()
        self.wfile.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                          f"Sec-WebSocket-Accept: {accept}\r\n\r\n").encode())
        registered = False
        while True:
            frame = self.read_frame()
            if frame is None:
                return
            opcode, payload = frame
            if opcode == 8:
                log("LG websocket closed by the phone:", payload[2:].decode("utf-8", "replace"))
                self.send_frame(8, payload[:2])
                return
            if opcode != 1:
                continue
            text = payload.decode("utf-8", "replace")
            log(f"LG received: {text}")
            msg = json.loads(text)
            if msg.get("type") == "register":
                client_key = msg.get("payload", {}).get("client-key")
                if client_key and client_key not in issued_keys:
                    self.send_json({"type": "error", "id": msg.get("id"), "error": "401 insufficient permissions"})
                    continue
                if not client_key:
                    self.send_json({"type": "response", "id": msg.get("id"), "payload": {"pairingType": "PROMPT", "returnValue": True}})
                    log("LG pairing prompt shown; accepting")
                    client_key = secrets.token_hex(16)
                    issued_keys.add(client_key)
                registered = True
                self.send_json({"type": "registered", "id": msg.get("id"), "payload": {"client-key": client_key}})
            elif msg.get("uri") == "ssap://system.launcher/open":
                target = msg.get("payload", {}).get("target", "")
                if not registered:
                    self.send_json({"type": "error", "id": msg.get("id"), "error": "401 insufficient permissions"})
                    continue
                try:
                    with urllib.request.urlopen(target, timeout=5) as page:
                        title = re.search(rb"<title>(.*?)</title>", page.read())
                    log(f"LG browser opened {target}: {title.group(1).decode() if title else '(no title)'}")
                    self.send_json({"type": "response", "id": msg.get("id"), "payload": {"returnValue": True}})
                except OSError as e:
                    log(f"LG browser could not open {target}: {e}")
                    self.send_json({"type": "error", "id": msg.get("id"), "error": "500 page not reachable"})
            else:
                self.send_json({"type": "error", "id": msg.get("id"), "error": "404 no such service"})

    def read_frame(self):
        head = self.rfile.read(2)
        if len(head) < 2:
            return None
        opcode, length = head[0] & 0x0F, head[1] & 0x7F
        if length == 126:
            length = struct.unpack(">H", self.rfile.read(2))[0]
        elif length == 127:
            length = struct.unpack(">Q", self.rfile.read(8))[0]
        mask = self.rfile.read(4) if head[1] & 0x80 else b"\0\0\0\0"
        data = self.rfile.read(length)
        return opcode, bytes(b ^ mask[i % 4] for i, b in enumerate(data))

    def send_frame(self, opcode, data):
        size = len(data)
        header = bytes([0x80 | opcode]) + (bytes([size]) if size < 126 else bytes([126]) + struct.pack(">H", size))
        self.wfile.write(header + data)

    def send_json(self, obj):
        text = json.dumps(obj)
        log(f"LG sent: {text}")
        self.send_frame(1, text.encode())


def main():
    global args
    parser = argparse.ArgumentParser(description="Stand-in smart TV on 127.0.0.1")
    parser.add_argument("--ssdp-port", type=int, default=1900)
    parser.add_argument("--http-port", type=int, default=49152)
    parser.add_argument("--lg-port", type=int, default=3000)
    parser.add_argument("--name", default="TV de pruebas")
    args = parser.parse_args()
    threading.Thread(target=ssdp_loop, daemon=True).start()
    ThreadingTCPServer.allow_reuse_address = True
    ThreadingTCPServer.daemon_threads = True
    threading.Thread(target=ThreadingTCPServer((HOST, args.lg_port), LgSocket).serve_forever, daemon=True).start()
    log(f"Stand-in TV '{args.name}': SSDP {HOST}:{args.ssdp_port}, DLNA http://{HOST}:{args.http_port}/description.xml, "
        f"LG webOS ws://{HOST}:{args.lg_port}/")
    ThreadingHTTPServer((HOST, args.http_port), TvHttp).serve_forever()


if __name__ == "__main__":
    main()
