"""Stand-in for the app's config and content server (mobile.config-host.example).

Answers the API the app reads, from data.json beside it, on port 80 of this machine, and
serves placeholder.png, a solid 120x90 thumbnail, for every picture. It stops by itself when the
process that started it ends.
"""
import json
import os
import threading
import time
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json")))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        path = url.path
        if path.startswith("/images/"):
            return self.send(open(os.path.join(HERE, "placeholder.png"), "rb").read(), "image/png")
        if path == "/api/app/config":
            config = DATA["config"].get(query.get("id"))
            body = {"sucess": config is not None, "data": [config] if config else []}
        elif path == "/api/categories":
            body = DATA["categories"]
        elif path == "/api/dramas":
            body = DATA["dramas"].get(query.get("category_id"), [])
        elif path == "/api/videos/random":
            body = DATA["videos"]
        elif path == "/api/youtubevideos/get_video" or path.startswith("/api/youtubevideos/video/"):
            link = query.get("source_link") or path.rsplit("/", 1)[1]
            if link not in DATA["formats"]:
                return self.send_error(404)
            body = {"avail_formats": DATA["formats"][link]}
        else:
            return self.send_error(404)
        self.send(json.dumps(body).encode(), "application/json")

    def send(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def watch_parent():
    parent = os.getppid()
    while os.getppid() == parent:
        time.sleep(0.5)
    os._exit(0)


if __name__ == "__main__":
    ThreadingHTTPServer.allow_reuse_address = True
    server = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    threading.Thread(target=watch_parent, daemon=True).start()
    server.serve_forever()
