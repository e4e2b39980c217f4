#!/usr/bin/env python3
"""Flatten an Android dependency graph the way Gradle would (highest version wins,
type taken from each artifact's own POM packaging) and print a Maven <dependency>
list with '*' exclusions, so Maven itself never resolves androidx transitive deps
(their Gradle-made POMs use [x] ranges that clash under nearest-wins, and often
omit <type>aar</type>).  Usage: aar-lock.py g:a:v [g:a:v ...]  (dev-time only)."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET
REPO = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
SKIP = {'org.jetbrains.kotlin:kotlin-stdlib-common', 'org.jetbrains.kotlin:kotlin-test-common',
        'org.jetbrains.kotlin:kotlin-test-annotations-common', 'org.jetbrains.kotlin:kotlin-stdlib-jdk7',
        'org.jetbrains.kotlin:kotlin-stdlib-jdk8'}
def vkey(v):
    return [(1, int(p)) if p.isdigit() else (0, p) for p in re.split(r'[.-]', v)]
def pom_path(g, a, v):
    return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs: return
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in gavs)
    d = tempfile.mkdtemp()
    open(f'{d}/pom.xml', 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-q', '-B', 'dependency:resolve'], cwd=d, capture_output=True)
pomcache = {}
def read(g, a, v):
    k = (g, a, v)
    if k in pomcache: return pomcache[k]
    p = pom_path(g, a, v)
    if not os.path.exists(p): fetch([k])
    if not os.path.exists(p):  # a version the registry lacks (a higher one wins anyway)
        pomcache[k] = ('jar', [], []); return pomcache[k]
    root = ET.parse(p).getroot()
    pk = root.findtext(f'{NS}packaging') or 'jar'
    def deps(node):
        out = []
        if node is None: return out
        for d in node.findall(f'{NS}dependency'):
            sc = d.findtext(f'{NS}scope') or 'compile'
            if sc in ('test', 'provided', 'system') or (d.findtext(f'{NS}optional') or '') == 'true': continue
            ver = (d.findtext(f'{NS}version') or '').strip('[]() ').split(',')[0]
            if not ver or '$' in ver: continue
            out.append((d.findtext(f'{NS}groupId'), d.findtext(f'{NS}artifactId'), ver))
        return out
    dm = root.find(f'{NS}dependencyManagement')
    res = (pk, deps(root.find(f'{NS}dependencies')), deps(dm.find(f'{NS}dependencies')) if dm is not None else [])
    pomcache[k] = res
    return res
def main(roots):
    roots = [tuple(r.split(':')) for r in roots]
    chosen = {}
    while True:
        req, seen, frontier = {}, set(), list(roots)
        constraints = {}
        while frontier:
            fetch([(g, a, chosen.get(f'{g}:{a}', v)) for g, a, v in frontier])
            nxt = []
            for g, a, v in frontier:
                ga = f'{g}:{a}'
                if ga in SKIP: continue
                req.setdefault(ga, set()).add(v)
                v = chosen.get(ga, v)
                if (ga, v) in seen: continue
                seen.add((ga, v))
                pk, ds, dm = read(g, a, v)
                nxt += ds
                for cg, ca, cv in dm: constraints.setdefault(f'{cg}:{ca}', set()).add(cv)
            frontier = nxt
        new = {ga: max(vs | constraints.get(ga, set()), key=vkey) for ga, vs in req.items()}
        new = {ga: max(v, chosen.get(ga, v), key=vkey) for ga, v in new.items()}
        if new == chosen: break
        chosen = new
    req = {ga: vs | constraints.get(ga, set()) for ga, vs in req.items()}
    for ga in sorted(chosen):
        g, a = ga.split(':'); v = chosen[ga]
        if not os.path.exists(pom_path(g, a, v)):  # not served at that version: take the highest one that is
            have = [x for x in req[ga] if os.path.exists(pom_path(g, a, x))]
            if not have: continue
            v = max(have, key=vkey)
        pk = read(g, a, v)[0]
        t = '' if pk in ('jar', 'bundle') else f'<type>{pk}</type>'
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
if __name__ == '__main__': main(sys.argv[1:])
