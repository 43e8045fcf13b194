#!/usr/bin/env python3
"""Regenerates the flat, typed dependency list of an AAR/jar module from its roots.

Usage: build/resolve-deps.py libs            (reads libs/roots.txt, rewrites libs/pom.xml)
       build/resolve-deps.py test-libs libs  (test-libs leaves out what libs already lists)

Maven cannot resolve androidx by itself (AAR POMs name AAR dependencies untyped, KMP roots
redirect through Gradle .module files, nearest-wins versions), so this walks the metadata
itself: the Gradle .module file where one is published (the Android, else JVM, runtime
variant, following "available-at"), else the POM; it keeps the highest version asked for
each group:artifact. Metadata is fetched into the local repository with mvn dependency:get. A root written
g:a:v! is taken without its dependencies (for one built against newer libraries than the app's);
one written g:a:v= keeps that version whatever else asks for.
"""
import functools, json, os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def path(g, a, v, ext):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.{ext}")


def fetch(g, a, v, ext):
    p = path(g, a, v, ext)
    for i in range(3):
        if os.path.exists(p):
            break
        # parallel runs now and then fail on the local repository: retry, past the cached failure
        subprocess.run(["mvn", "-q", "-B"] + (["-U"] if i else []) + ["dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}",
                        "-Dtransitive=false"], stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL, cwd="/tmp")
    return p if os.path.exists(p) else None


def vkey(v):
    out = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            out.append((2, int(p), 0))
        else:
            m = re.match(r"([a-z]+)(\d*)", p.lower())
            rank = {"alpha": -4, "a": -4, "beta": -3, "b": -3, "milestone": -2, "m": -2, "rc": -1, "cr": -1}
            out.append((0, rank.get(m.group(1), 0) if m else 0, int(m.group(2) or 0) if m else 0))
    return out


def vcmp(x, y):
    a, b = vkey(x), vkey(y)
    n = max(len(a), len(b))
    for i in range(n):
        # a missing part counts as 0 beside a number and as a release beside a qualifier
        ea = a[i] if i < len(a) else ((2, 0, 0) if b[i][0] == 2 else (1, 0, 0))
        eb = b[i] if i < len(b) else ((2, 0, 0) if a[i][0] == 2 else (1, 0, 0))
        if ea != eb:
            return -1 if ea < eb else 1
    return 0


def vmax(vs):
    return max(vs, key=functools.cmp_to_key(vcmp))


def clean(v):
    v = v.strip()
    m = re.match(r"^[\[(]([^,\])]*)", v)
    if m:
        v = m.group(1)
    return v


class Pom:
    cache = {}

    @classmethod
    def load(cls, g, a, v):
        key = (g, a, v)
        if key not in cls.cache:
            cls.cache[key] = cls(g, a, v)
        return cls.cache[key]

    def __init__(self, g, a, v):
        p = fetch(g, a, v, "pom")
        if not p:
            raise LookupError(f"{g}:{a}:{v}")
        self.text = open(p, encoding="utf-8", errors="replace").read()
        root = ET.fromstring(re.sub(r"xmlns=\"[^\"]+\"", "", self.text, count=1))
        self.root = root
        self.parent = None
        par = root.find("parent")
        if par is not None:
            self.parent = Pom.load(par.findtext("groupId"), par.findtext("artifactId"), par.findtext("version"))
        self.props = dict(self.parent.props) if self.parent else {}
        props = root.find("properties")
        if props is not None:
            for c in props:
                self.props[c.tag] = (c.text or "").strip()
        self.props.update({"project.version": v, "project.groupId": g, "pom.version": v, "version": v,
                           "project.parent.version": self.parent and par.findtext("version") or v})
        self.packaging = root.findtext("packaging") or "jar"
        self.managed = dict(self.parent.managed) if self.parent else {}
        dm = root.find("dependencyManagement/dependencies")
        if dm is not None:
            for d in dm:
                dg, da, dv = self.sub(d.findtext("groupId")), self.sub(d.findtext("artifactId")), self.sub(d.findtext("version") or "")
                if d.findtext("scope") == "import":
                    try:
                        self.managed.update(Pom.load(dg, da, clean(dv)).managed)
                    except LookupError:
                        pass
                else:
                    self.managed[(dg, da)] = dv

    def sub(self, s):
        for _ in range(5):
            s2 = re.sub(r"\$\{([^}]+)\}", lambda m: self.props.get(m.group(1), m.group(0)), s or "")
            if s2 == s:
                break
            s = s2
        return s

    def deps(self):
        out = []
        ds = self.root.find("dependencies")
        for d in (ds if ds is not None else []):
            if d.findtext("scope") in ("test", "provided", "system") or (d.findtext("optional") or "").strip() == "true":
                continue
            g, a = self.sub(d.findtext("groupId")), self.sub(d.findtext("artifactId"))
            v = self.sub(d.findtext("version") or self.managed.get((g, a), ""))
            if v:
                out.append((g, a, clean(v)))
        return out


def module_info(g, a, v):
    """(kind, deps, constraints, redirect) from the .module file, or None."""
    pom = Pom.load(g, a, v)
    if "published-with-gradle-metadata" not in pom.text:
        return None
    p = fetch(g, a, v, "module")
    if not p:
        return None
    mod = json.load(open(p))
    best, score = None, -1
    for var in mod.get("variants", []):
        at = var.get("attributes", {})
        if at.get("org.gradle.category", "library") != "library" or "org.gradle.docstype" in at:
            continue
        usage = at.get("org.gradle.usage", "")
        plat = at.get("org.jetbrains.kotlin.platform.type")
        if plat not in (None, "androidJvm", "jvm"):
            continue
        if usage not in ("java-runtime", "java-api"):
            continue
        s = (4 if usage == "java-runtime" else 1) + {"androidJvm": 3, "jvm": 2, None: 1}[plat]
        if at.get("com.android.build.api.attributes.BuildTypeAttr") == "debug" or "debug" in var.get("name", "").lower():
            s -= 3
        if s > score:
            best, score = var, s
    if best is None:
        return ("none", [], [], None)
    if "available-at" in best:
        r = best["available-at"]
        return ("redirect", [], [], (r["group"], r["module"], r["version"]))
    deps, cons = [], []
    for d in best.get("dependencies", []):
        if d.get("attributes", {}).get("org.gradle.category") in ("platform", "enforced-platform"):
            continue
        ver = d.get("version", {})
        vv = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
        if vv:
            deps.append((d["group"], d["module"], clean(vv)))
    for d in best.get("dependencyConstraints", []):
        ver = d.get("version", {})
        vv = ver.get("strictly") or ver.get("requires") or ver.get("prefers")
        if vv:
            cons.append((d["group"], d["module"], clean(vv)))
    files = best.get("files", [])
    kind = "none"
    if files:
        kind = "aar" if files[0]["name"].endswith(".aar") else "jar"
    return (kind, deps, cons, None)


def info(g, a, v):
    m = module_info(g, a, v)
    if m:
        return m
    pom = Pom.load(g, a, v)
    kind = {"aar": "aar", "pom": "none"}.get(pom.packaging, "jar")
    return (kind, pom.deps(), [], None)


def safe_info(g, a, v):
    try:
        return info(g, a, v)
    except LookupError:
        return None


def resolve(roots, skip=()):
    """Highest served version of each group:artifact asked for; a version not served is passed over."""
    asked, soft, kinds, done, redirected, missing = {}, {}, {}, {}, set(), set()
    alone = {(g, a) for g, a, v in roots if v.endswith("!")}
    forced = {(g, a): v.rstrip("=") for g, a, v in roots if v.endswith("=")}
    for g, a, v in roots:
        asked.setdefault((g, a), set()).add(v.rstrip("!="))
    pool = ThreadPoolExecutor(8)
    while True:
        want = []
        for ga, vs in asked.items():
            vs = [v for v in vs | soft.get(ga, set()) if (ga, v) not in missing]
            if not vs:
                raise SystemExit(f"no version served of {ga[0]}:{ga[1]} among {sorted(asked[ga])}")
            v = forced.get(ga) or vmax(vs)
            if done.get(ga) != v:
                want.append((ga, v))
        if not want:
            break
        results = list(pool.map(lambda w: (w, safe_info(w[0][0], w[0][1], w[1])), want))
        for (ga, v), res in results:
            if res is None:
                missing.add((ga, v))
                continue
            kind, deps, cons, redirect = res
            done[ga] = v
            kinds[ga] = kind
            if redirect:
                redirected.add(ga)
                deps = [redirect]
                if ga in alone:
                    alone.add(redirect[:2])
            elif ga in alone:
                deps, cons = [], []
            for dg, da, dv in deps:
                asked.setdefault((dg, da), set()).add(dv)
            for cg, ca, cv in cons:
                soft.setdefault((cg, ca), set()).add(cv)
    out = []
    for ga, v in sorted(done.items()):
        if kinds[ga] in ("aar", "jar") and ga not in redirected and ga not in skip:
            out.append((ga[0], ga[1], v, kinds[ga]))
    return out


def listed(module):
    text = open(os.path.join(module, "pom.xml")).read()
    return set(re.findall(r"<groupId>([^<]+)</groupId>\s*<artifactId>([^<]+)</artifactId>",
                          text.split("<!-- generated -->")[1]))


def main():
    module = sys.argv[1]
    skip = set()
    for other in sys.argv[2:]:
        skip |= listed(other)
    roots = []
    for line in open(os.path.join(module, "roots.txt")):
        line = line.split("#")[0].strip()
        if line:
            roots.append(tuple(line.split(":")))
    deps = resolve(roots, skip)
    block = "".join(
        f"""    <dependency>
      <groupId>{g}</groupId>
      <artifactId>{a}</artifactId>
      <version>{v}</version>
      <type>{t}</type>{'''
      <scope>provided</scope>''' if t == 'aar' else ''}
      <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>
    </dependency>
""" for g, a, v, t in deps)
    pom = os.path.join(module, "pom.xml")
    text = open(pom).read()
    head, _, rest = text.partition("<!-- generated -->")
    _, _, tail = rest.partition("<!-- end generated -->")
    open(pom, "w").write(head + "<!-- generated -->\n" + block + "    <!-- end generated -->" + tail)
    print(f"{module}: {len(deps)} dependencies ({sum(1 for d in deps if d[3] == 'aar')} AARs)")


main()
